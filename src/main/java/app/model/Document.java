package app.model;

import android.net.Uri;
import android.util.Base64;

import app.response.ApiResponse;
import app.response.LinkInfo;

import java.io.Serializable;

/**
 * A document is built either from bytes, from a url, or from a name only.
 */
public class Document implements Serializable {
    public enum DocumentType {
        STATEMENT,
        LEGAL,
        DIRECTDEPOSIT,
        XPRESSBENEFITS
    }

    public String name, title, url;
    public byte[] data;
    public DocumentType type;

    public Document(String documentName, DocumentType type) {
        this.name = documentName;
        this.type = type;
    }

    public Document(String name, byte[] data, DocumentType type) {
        this.name = name;
        this.data = data;
        this.type = type;
    }

    /**
     * The name is set to "" first so a url whose last segment does not split cleanly leaves it
     * empty.
     */
    public Document(String url, String title, DocumentType type) {
        this.title = title;
        this.url = url;
        this.type = type;
        name="";
        deriveNameFromUrl();
    }

    /**
     * The file name is the given prefix plus month and year, ending in "_Statement.pdf", the name
     * StatementChildClickListener looks the statement up by in the cache.
     */
    public Document(ApiResponse response, String name) {
        this.name = new StringBuilder(name).append("_").append(response.getMonth()).append("_")
                .append(response.getYear()).append("_Statement.pdf").toString();
        // The payload arrives Base64 encoded and is decoded into raw bytes here.
        this.data = Base64.decode(response.getData(), Base64.DEFAULT);
        this.type = DocumentType.STATEMENT;
    }

    public Document(LinkInfo linkInfo) {
        this.title = linkInfo.getDescription();
        this.url = linkInfo.getUrl();
        this.type = DocumentType.LEGAL;
        this.name = "";
        deriveNameFromUrl();
    }

    /*
     Derive name of the document by retrieving name from url
     */
    public final void deriveNameFromUrl() {
        if (url != null) {
            Uri myURI = Uri.parse(url);
            String lastPathSegment = myURI.getLastPathSegment();
            if (lastPathSegment != null) {
                // Splitting on ".pdf" yields one piece for "report.pdf" or "report", so the name
                // becomes "report"; a segment with ".pdf" inside it gives two pieces and keeps the
                // previous name.
                String[] words = lastPathSegment.split("\\.pdf");
                if (words.length == 1) {
                    name = words[0];
                }
            }
        } else {   //Keep the name default to tempdocument when no url exists
            name = "tempdocument";
        }

    }
}
