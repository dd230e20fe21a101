/*
 * Displays one Document as a PDF and lets the host screens download, share and print it.
 * newInstance stores the document in the arguments, onViewCreated reads it back with its name and
 * URL, and each onResume runs loadDocument, which renders from the local cache or downloads
 * through apiClient; PdfDownloadCallback then calls onPdfBytesLoaded or showLoadError. The loaded
 * bytes live in document.data, which printing, saving and caching read. Saving to Downloads needs
 * the storage permission, asked through EasyPermissions, whose grant arrives in
 * onPermissionsGranted.
 */
package app.pdf.renderer;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import api.ApiFactory;
import app.common.ScreenUtils;
import app.model.Document;
import app.ui.base.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.selbevan.mobile.pls_android.R;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PdfRendererFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * The single permission checked by requestDownload and requested under
     * REQUEST_EXTERNAL_STORAGE_EXPORT before writing to the public Downloads folder.
     */
    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set in onViewCreated from the arguments, and null before that or when no document argument
     * was given; its data field holds the PDF bytes once loaded from cache or network.
     */
    public Document document;
    public PdfApiClient apiClient;

    public PDFView pdfView;

    public String fileName;
    public String documentUrl;

    public PdfRendererFragment() {
        // Built in the constructor, so every instance, including one the system recreates through
        // this no-argument constructor, has an API client bound to itself.
        apiClient = new PdfApiClient(this);
    }

    public static PdfRendererFragment newInstance(Document document) {
        Bundle args = new Bundle();
        // The document goes in the arguments so it can be rebuilt with the fragment; onViewCreated
        // reads it back from there.
        args.putSerializable("document", document);
        PdfRendererFragment fragment = new PdfRendererFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static final int REQUEST_EXTERNAL_STORAGE_EXPORT = 1001;

    /**
     * Saves at once when the permission is already held; otherwise starts a permission request,
     * and the save happens later in onPermissionsGranted. Does nothing when the fragment has no
     * context.
     */
    public void requestDownload() {
        Context context = getContext();
        if (context == null) return;

        if (EasyPermissions.hasPermissions(getContext(), storagePermissions)) {
            // We already have the permission. Write to the external storage.
            saveToDownloads(context);
            return;
        }
        // Ask for the storage permission
        PermissionHelper<Fragment> helper = PermissionHelper.newInstance(this);
        String rationaleMessage = getString(R.string.storage_write_permission_rationale);

        if (rationaleMessage == null) {
            rationaleMessage = helper.getContext().getString(R.string.rationale_ask);
        }
        String yesLabel = helper.getContext().getString(android.R.string.ok);
        String noLabel = helper.getContext().getString(android.R.string.cancel);
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(
                this,
                REQUEST_EXTERNAL_STORAGE_EXPORT,
                PdfRendererFragment.storagePermissions)
                .setRationale(rationaleMessage)
                .setPositiveButtonText(yesLabel)
                .setNegativeButtonText(noLabel)
                .setTheme(R.style.Dialog)
                .build());
    }

    /**
     * Hides the loading indicator and shows a general error, but only when hosted by a
     * BaseActivity; otherwise nothing is shown.
     */
    public void showLoadError() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
            ((BaseActivity) getActivity()).showError(getString(R.string.general_parsing_error));
        }
    }

    /**
     * Returns early when detached, before touching any state. Otherwise it stores the bytes on the
     * document first, so print and download can use them, renders them, writes the document to the
     * cache so the next loadDocument can skip the network, and hides the loading indicator.
     */
    public void onPdfBytesLoaded(byte[] bytes) {
        if (getContext() == null) return;
        document.data = bytes;

        // Attaches a PdfScrollHandle and a spacing of 2 between pages, the same setup loadDocument
        // uses for cached bytes.
        PDFView.Configurator configurator = pdfView.fromBytes(bytes);
        configurator.scrollHandle(new PdfScrollHandle(getContext()));
        configurator.spacing(2);
        configurator.load();

        ApiFactory.writeCache(getContext(), document);
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.hideLoading();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pdf_renderer, container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only a permanent denial is acted on, by offering the app settings dialog where the
     * permission can be enabled; an ordinary denial does nothing, so the user can ask again from
     * the menu.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        PermissionHelper<Fragment> helper = PermissionHelper.newInstance(this);
        if (helper.somePermissionPermanentlyDenied(deniedPermissions)) {
            Context context = getContext();
            String message = getString(R.string.storage_write_permission_enable_info);
            String rationale = TextUtils.isEmpty(message) ? context.getString(R.string.rationale_ask_again) : message;
            String title = TextUtils.isEmpty(null) ? context.getString(R.string.title_settings_dialog) : null;
            String positiveLabel = TextUtils.isEmpty(null) ? context.getString(android.R.string.ok) : null;
            String negativeLabel = TextUtils.isEmpty(null) ? context.getString(android.R.string.cancel) : null;
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.Dialog).setRationale(rationale).setTitle(title)
                    .setPositiveButton(positiveLabel).setNegativeButton(negativeLabel).build().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so returning to the screen renders again; any exception from
        // loading is printed and swallowed instead of reaching the caller.
        try {
            loadDocument(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE_EXPORT) {
            saveToDownloads(getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to the permissions helper, which calls onPermissionsGranted() or
        // onPermissionsDenied() for this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view has to be found before onResume calls loadDocument, which uses pdfView without
        // a null check.
        pdfView = view.findViewById(R.id.pdfView);

        if (getArguments() != null) {
            document = (Document) getArguments().getSerializable("document");

            if (document != null) {
                fileName = document.name;
                documentUrl = document.url;
            }
        }
    }

    public final void loadDocument(Context context) {
        // fileName is set only in onViewCreated when a document argument exists; without it there is
        // nothing to load.
        if (fileName == null) {
            return;
        }

        pdfView.setBackgroundColor(ScreenUtils.getColorCompat(context, R.color.background_gray));
        // loadCache runs before the test below, which chooses between cached and downloaded bytes
        // by whether document.data is set.
        ApiFactory.loadCache(context, document);

        // Document is not cached locally, so fetch it from the server.
        if (document.data == null || context == null) {
            // The indicator shown here is hidden by onPdfBytesLoaded or showLoadError when the
            // download ends.
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                activity.showLoading();
            }

            this.apiClient.api.getDocumentByUrl(document.url).enqueue(new PdfDownloadCallback(this.apiClient));
        } else {
            PDFView.Configurator configurator = pdfView.fromBytes(this.document.data);
            configurator.scrollHandle(new PdfScrollHandle(context));
            configurator.spacing(2);
            configurator.load();
        }
    }

    /**
     * Shares the PDF file through a chooser. It does nothing when not hosted by a BaseActivity,
     * when there is no document, or when no cached file named after the document exists in the
     * cache directory.
     */
    public void shareDocument() {

        Activity activity = getActivity();
        if (!(activity instanceof BaseActivity)) return;
        if (this.document == null) return;

        if (this.document.type.equals(Document.DocumentType.STATEMENT))
            ((BaseActivity) activity).logEvent("document_statement_share");
        else if (this.document.type.equals(Document.DocumentType.DIRECTDEPOSIT))
            ((BaseActivity) activity).logEvent("document_direct_deposit_share");

        File file = new File(activity.getCacheDir(), this.document.name);
        if (!file.exists()) return;
        
        try {
            // Create the share file based on the cached file.
            String fileName = this.document.name.split(".pdf")[0].concat("_share.pdf");
            File shareFile = new File(activity.getCacheDir(), fileName);
            // The share copy is written from readEncryptedCache only once; later shares reuse the
            // existing file.
            if (!shareFile.exists()) {
                ApiFactory.writeFile(shareFile, ApiFactory.readEncryptedCache(file));
            }

            String authority = activity.getPackageName() + ".fileprovider";
            // The authority has to match a FileProvider declared for the package, or getUriForFile
            // throws and the generic share error is shown.
            Uri uri = FileProvider.getUriForFile(activity, authority, shareFile);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.pdf_renderer_share_statement_chooser_menu_title)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ((BaseActivity) activity).showError(getString(R.string.pdf_renderer_share_error));
        }
    }

    /**
     * Writes document.data to the public Downloads folder and registers it with DownloadManager.
     * When hosted by a BaseActivity, an event named after the document type is logged first;
     * nothing is written when fileName is null.
     */
    public final void saveToDownloads(Context context) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            if (document.type.equals(Document.DocumentType.LEGAL))
                ((BaseActivity) activity).logEvent("document_legal_download");
            else if (document.type.equals(Document.DocumentType.STATEMENT))
                ((BaseActivity) activity).logEvent("document_statement_download");
            else if (document.type.equals(Document.DocumentType.DIRECTDEPOSIT))
                ((BaseActivity) activity).logEvent("document_direct_deposit_download");
            else
                document.type.equals(Document.DocumentType.XPRESSBENEFITS);
        }

        if (fileName == null)
            return;

        // Spaces become underscores and the name gains a suffix, so "Pay Stub.pdf" is saved as
        // "Pay_Stub_download.pdf".
        String newFile = fileName.replace(" ", "_");
        newFile = newFile.split(".pdf")[0].concat("_download.pdf");
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File realPath = new File(downloads.getAbsolutePath(), newFile);

        // Writes to the public Downloads folder, which needs the storage permission asked for in
        // requestDownload; the stream is closed however the write ends.
        try (BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(realPath))) {
            // If the bytes have not loaded yet, write throws and the download error is shown.
            output.write(document.data);
            output.flush();
            output.close();

            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                // Registers the file so it appears in the system downloads list with a
                // notification; fileName serves as both title and description, and the flag before
                // the MIME type lets the media scanner index it.
                manager.addCompletedDownload(fileName, fileName, true, "application/pdf", realPath.getAbsolutePath(), realPath.length(), true);
            }
        } catch (Exception ex) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showError(getString(R.string.pdf_renderer_download_error));
            }
        }
    }
}
