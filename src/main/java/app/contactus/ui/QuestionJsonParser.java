/*
 * Parses the questions payload into the shared form state, for use with flatMap. A successful
 * result's data is read as a JSON array of questions, each with its responses. The questions, plus
 * one SectionNode per question, are stored in the state in slot order, and child nodes are linked
 * to their parents. The filled question array is then emitted. A failed result is passed on as its
 * error, and malformed JSON becomes a RequestException with a localized message.
 */
package app.contactus.ui;

import com.selbevan.mobile.pls_android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Objects;

import app.model.Option;
import app.model.Section;
import app.model.SectionNode;
import app.model.Selection;
import app.network.request.RequestException;
import app.network.request.ApiResult;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class QuestionJsonParser implements Function<ApiResult, Observable<Section[]>> {
    public final ContactUsFormState state;
    public QuestionJsonParser(ContactUsFormState state) {
        this.state = state;
    }
    @Override
    public final Observable<Section[]> apply(ApiResult result) {
        // A null state fails here with a NullPointerException before the result is examined.
        Objects.requireNonNull(state);
        Observable output;
        if (result.success) {
            final String json_str = result.data;
            try {
                final JSONArray json_questions = new JSONArray(json_str);
                final int question_count = json_questions.length();
                // Both arrays are replaced on each successful call, dropping questions from any
                // earlier load. An empty JSON array leaves them empty and emits an empty array.
                state.questions = new Section[question_count];
                state.questionNodes = new SectionNode[question_count];

                if (question_count > 0) {
                    for (int i = 0; i < question_count; ++i) {
                        JSONObject json_question = json_questions.getJSONObject(i);
                        int id = json_question.getInt("id");
                        String text = json_question.getString("questionText");
                        int parent_id = json_question.getInt("parentQuestionId");
                        int sort_order = json_question.getInt("order");

                        JSONArray json_question_responses = json_question.getJSONArray("responses");
                        ArrayList<Option> responses = new ArrayList<Option>();
                        int response_count = json_question_responses.length();
                        // selections[j] wraps the same Option as the j-th entry of responses, so
                        // the two line up by index.
                        Selection[] selections = new Selection[response_count];

                        if (response_count > 0) {
                            for (int j = 0; j < response_count; ++j) {
                                JSONObject json_question_response = json_question_responses.getJSONObject(j);
                                int response_id = json_question_response.getInt("id");
                                String response_text = json_question_response.getString("responseText");
                                int parent_response_id = json_question_response.getInt("parentResponseId");

                                Option response = new Option(response_id, response_text, parent_response_id);
                                responses.add(response);
                                selections[j] = new Selection(response);
                            }
                        }
                        // Orders start at 1, so two order-1 questions in a two-question list land
                        // in slots 0 and 1. Each question takes a distinct slot, so when all n
                        // fit, every slot is filled. An order below 1, or one that pushes past
                        // slot n-1 (such as orders 1 and 3 in a two-question list), throws an
                        // index exception that is not caught here.
                        int insert_point = sort_order - 1;

                        // take the first free slot at or after the question's order
                        for (; state.questions[insert_point] != null; ++insert_point) {
                        }

                        Section question = new Section(id, text, parent_id, sort_order, responses);
                        SectionNode question_node = new SectionNode(question);
                        state.questions[insert_point] = question;

                        // A parent id of 0 marks a top-level question; child questions are
                        // marked as having a parent.
                        if (parent_id != 0) {
                            question_node.hasParent = true;
                        }
                        question_node.selections = selections;
                        state.questionNodes[insert_point] = question_node;
                    }

                    // Children are linked once every question has its slot, so a parent may sit
                    // at any index.
                    for (SectionNode question_node : state.questionNodes) {
                        for (SectionNode parent : state.questionNodes) {
                            // If several questions share the parent id, the child is added to each
                            // of them, and its parent field keeps the last match in array order.
                            if (question_node.hasParent && question_node.section.parentId == parent.section.id) {
                                question_node.parent = parent;
                                parent.children.add(question_node);
                            }
                        }
                    }
                }

                output = Observable.just(state.questions);
            } catch (JSONException parsingException) {
                // Missing keys or wrong value types also raise JSONException, so they take this
                // path.
                output = Observable.error(new RequestException(666 , state.activity.getString(R.string.contact_us_json_parsing_error_message)));
            }
        } else {
            output = Observable.error(result.error);
        }
        return output;
    }
}
