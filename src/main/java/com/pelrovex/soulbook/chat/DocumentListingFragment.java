/*
 * Lists the document files found under the app's local storage folder so the user can search,
 * sort, pick one or several, and hand them back to the chat screen. setUpView binds the views,
 * wires the search, picker and touch handlers, and starts FetchingDocumentFromLocal, which scans
 * storage off the main thread, sorts by the saved filter preference and builds the adapter.
 * Adapter callbacks keep selectedCount and selectedDocuments in step and switch the toolbar
 * between its title and a send action. Sending through showSendDialog and picking through the
 * system file picker both end in publishSelection followed by the activity's back press.
 */
package com.pelrovex.soulbook.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.adapter.DocumentListingAdapter;
import com.pelrovex.soulbook.chat.model.DocumentListModel;
import com.pelrovex.soulbook.chat.utils.DocumentFileUtils;
import com.pelrovex.soulbook.util.AppProgressLoader;

import in.dorvavio.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

/**
 * Expects its arguments Bundle to carry the chat's display name under "name"; setUpView reads it
 * without a null check, and it appears in the send confirmation text.
 */
public class DocumentListingFragment extends BaseFragment {

    @BindView(R.id.documents_list)
    RecyclerView documentsList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.searchView)
    ImageView searchView;
    @BindView(R.id.filterDocument)
    ImageView filterDocument;
    @BindView(R.id.sv_conversation)
    SearchView svConversation;
    @BindView(R.id.leftLay)
    LinearLayout leftLay;
    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;
    @BindView(R.id.txtSave)
    TextView txtSave;
    @BindView(R.id.no_result)
    TextView noResultTxt;
    @BindView(R.id.browseOtherFile)
    LinearLayout browseOtherFile;

    private final int requestCode = 123;
    /**
     * Every scan appends here. displayedDocuments ends up as this same list object, because
     * scanDocuments returns it and both sort methods sort in place and return their argument.
     */
    private ArrayList<DocumentListModel> allDocuments = new ArrayList<>();
    private String chatName;
    /**
     * Documents the send dialog publishes. A single tap replaces the contents with one item, while
     * multi-select toggles add and remove items one at a time.
     */
    private ArrayList<DocumentListModel> selectedDocuments = new ArrayList<>();
    /**
     * Selection count last reported by the adapter. 0 means no multi-select is active, so the
     * toolbar shows the plain title and the send action is hidden.
     */
    private int selectedCount;
    private DocumentListingAdapter documentAdapter;
    /**
     * List given to the adapter and re-sorted in place by the filter menu. It is assigned on the
     * background thread in doInBackground.
     */
    private ArrayList<DocumentListModel> displayedDocuments = new ArrayList<>();
    /**
     * Created in onCreate and launched from the "browse other file" click; results come back
     * through onFilePicked.
     */
    private ActivityResultLauncher<Intent> filePickerLauncher;

    /**
     * Sorts ascending by date, then reverses, so the newest file comes first. For example,
     * modified times 10, 30, 20 end up as 30, 20, 10. The list passed in is reordered in place.
     */
    private ArrayList<DocumentListModel> sortByDate(ArrayList<DocumentListModel> list) {
        Collections.sort(list, new Comparator<DocumentListModel>() {
            @Override
            public int compare(DocumentListModel fileName, DocumentListModel t1) {
                return fileName.getDocumentDate().compareTo(t1.getDocumentDate());
            }
        });
        Collections.reverse(list);
        return list;
    }

    /**
     * Sorts the list in place, ascending and ignoring case. For example, "beta.pdf" and
     * "Alpha.doc" become "Alpha.doc", "beta.pdf".
     */
    private ArrayList<DocumentListModel> sortByName(ArrayList<DocumentListModel> list) {
        Collections.sort(list, new Comparator<DocumentListModel>() {
            @Override
            public int compare(DocumentListModel fileName, DocumentListModel t1) {
                return fileName.getDocumentName().compareToIgnoreCase(t1.getDocumentName());
            }
        });
        return list;
    }

    /**
     * Uses 1024-based integer division, so fractions are dropped. For example, 500 gives "500 b",
     * 2,560 gives "2 Kb" and 1,572,864 gives "1 Mb".
     */
    private String formatFileSize(long size) {
        String hrSize = null;

        long b = size;
        long k = size / 1024;
        long m = ((size / 1024) / 1024);


        // k >= 1024 holds exactly when size is at least 1024 × 1024 bytes, so each branch picks
        // the largest unit that yields a whole number of at least 1.
        if (k >= 1024) {
            hrSize = m + " Mb";
        } else if (b >= 1024) {
            hrSize = k + " Kb";
        } else {
            hrSize = b + " b";
        }
        return hrSize;
    }

    /**
     * Called from onCreateView with the inflated layout. ButterKnife.bind must come first, because
     * every later line uses the bound fields.
     */
    private View setUpView(View view) {
        ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        documentsList.setLayoutManager(linearLayoutManager);
        documentsList.setHasFixedSize(true);
        documentsList.setNestedScrollingEnabled(false);
        // The list stays hidden and the progress bar shows until onPostExecute or
        // onSelectionCountChanged chooses between the list and the no-result text.
        documentsList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        textToolBarTitle.setText(getString(R.string.documents));
        leftLay.setVisibility(View.VISIBLE);
        txtSave.setText(getString(R.string.send));
        // Stays hidden until onSelectionChanged reports at least one selected document.
        txtSave.setVisibility(View.GONE);
        filterDocument.setVisibility(View.VISIBLE);
        chatName = getArguments().getString("name");

        browseOtherFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] mimeTypes =
                        {"application/pdf",
                                "application/msword",
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                "application/vnd.ms-excel",
                                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                "application/vnd.ms-powerpoint",
                                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                                "text/plain"};
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");

                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                // Works because filePickerLauncher is registered in onCreate, which runs before
                // onCreateView and therefore before this listener can fire.
                filePickerLauncher.launch(Intent.createChooser(intent, "ChooseFile"));
            }
        });

        // Returning false lets SearchView run its own close handling after the title and search
        // icon come back.
        svConversation.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                svConversation.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                textToolBarTitle.setVisibility(View.VISIBLE);
                return false;
            }
        });

        svConversation.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter stays null until a scan finds at least one document, so typing
                // before then filters nothing.
                if (documentAdapter != null) {
                    documentAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        // Consume touches so they do not reach the views underneath this fragment
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // THREAD_POOL_EXECUTOR lets the scan run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new DocumentListingFragment.FetchingDocumentFromLocal().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity Result API requires registration before the fragment is started, which
        // onCreate guarantees.
        filePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onFilePicked
        );
    }

    /**
     * Drops cancelled picks and results without data, so only a RESULT_OK result carrying an
     * Intent reaches the document reader.
     */
    private void onFilePicked(ActivityResult result) {
        if (result == null) return;

        if (result.getResultCode() != Activity.RESULT_OK) return;

        Intent data = result.getData();
        if (data == null) return;

        handlePickedIntent(data);
    }

    private void handlePickedIntent(Intent intent) {
        // The loader is shown before reading starts and dismissed from the callbacks below.
        AppProgressLoader.getInstance().showPleaseWait(getActivity());

        DocumentFileUtils documentFileUtils = new DocumentFileUtils();
        // Both callbacks post their UI work through runOnUiThread, so they may be invoked from a
        // background thread.
        documentFileUtils.readSelectedDocuments(getActivity(), intent, new DocumentFileUtils.DocumentSelectionListener() {

            @Override
            public void onDocumentsReady(ArrayList<DocumentListModel> a) {
                // An empty result leaves the progress loader showing, since dismiss happens only
                // inside this branch. onError dismisses it separately.
                if (getActivity() != null && a.size() > 0) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppProgressLoader.getInstance().dismiss();
                            publishSelection(a);
                            // The selection is published first, then the back press leaves this
                            // screen.
                            getActivity().onBackPressed();
                        }
                    });
                }
            }

            @Override
            public void onError(@NonNull ArrayList<String> error) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppProgressLoader.getInstance().dismiss();
                            // Checks for the activity again because the Runnable runs later, by
                            // which time the fragment may have been detached.
                            if (getActivity() != null && !error.isEmpty()) {
                                Toast.makeText(getActivity(), TextUtils.join("\n", error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFilesReady(@NonNull ArrayList<File> a) {

            }
        });
    }

    /**
     * Delivers the list to the listener registered for request key "DOCUMENT_SHARING" on the
     * parent fragment manager, under bundle key "selected_documents". putParcelableArrayList
     * requires DocumentListModel to be Parcelable.
     */
    private void publishSelection(ArrayList<DocumentListModel> list) {

        Bundle result = new Bundle();
        result.putParcelableArrayList("selected_documents", list);
        getParentFragmentManager().setFragmentResult("DOCUMENT_SHARING", result);
    }

    /**
     * Builds the message from five parts joined by spaces: the send label, documentCount (for
     * example "3 documents" or a quoted file name), the "to" label, chatName and "?".
     */
    private void showSendDialog(String documentCount) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(String.format("%s %s %s %s %s", getActivity().getString(R.string.send),
                documentCount, getActivity().getString(R.string.to), chatName, "?"));
        alertDialogBuilder.setPositiveButton(getString(R.string.send),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Passing through a HashSet drops entries that are equal under
                        // DocumentListModel's equals and hashCode. It does not keep the original
                        // order.
                        Set<DocumentListModel> filesSet = new HashSet<>();
                        filesSet.addAll(selectedDocuments);
                        selectedDocuments.clear();
                        selectedDocuments.addAll(filesSet);
                        publishSelection(selectedDocuments);
                        getActivity().onBackPressed();

                        // Dismisses the dialog after the selection has been published.
                        arg0.cancel();

                    }
                });
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();
                    }
                });

        alertDialogBuilder.show();
    }

    public ArrayList<DocumentListModel> scanDocuments(File directory) {
        // Only the Dorvavio/Documents folder under the given root is listed. The recursive call
        // passes a subfolder as the new root, so it lists subfolder/Dorvavio/Documents rather than
        // the subfolder's own files, and its return value is ignored. Matches land in the shared
        // allDocuments list, so each scan adds to whatever an earlier scan left there.
        File[] listFile = new File(directory.getAbsolutePath() + "/Dorvavio/Documents/").listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                if (!TextUtils.isEmpty(listFile[i].getAbsolutePath())) {
                    if (listFile[i].isDirectory()) {
                        scanDocuments(listFile[i]);
                    } else {
                        // The extension test is case-sensitive, so "REPORT.PDF" is skipped.
                        // Zero-byte files are left out as well.
                        if ((listFile[i].getName().endsWith(".pdf") ||
                                listFile[i].getName().endsWith(".xls") ||
                                listFile[i].getName().endsWith(".doc") ||
                                listFile[i].getName().endsWith(".xlsx") ||
                                listFile[i].getName().endsWith(".docx") ||
                                listFile[i].getName().endsWith(".ppt") ||
                                listFile[i].getName().endsWith(".pptx") ||
                                listFile[i].getName().endsWith(".txt")) && listFile[i].length() > 0) {
                            // The model receives the name, the last-modified time, the formatted
                            // size from formatFileSize, an empty fourth value and the absolute
                            // path.
                            DocumentListModel details = new DocumentListModel(FilenameUtils.getName(listFile[i].getName()),
                                    new Date(listFile[i].lastModified()), formatFileSize(listFile[i].length()),
                                    "", listFile[i].getAbsolutePath());
                            allDocuments.add(details);
                        }
                    }
                }
            }
        }
        return allDocuments;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_listing_fragment, container, false);
        return setUpView(view);
    }

    /**
     * Back works in two levels: the first press closes an open search field, and the next press
     * leaves the screen.
     */
    @OnClick(R.id.imgBack)
    void goBack() {
        if (svConversation.getVisibility() == View.VISIBLE) {
            // Clearing the query sends an empty string through onQueryTextChange, which resets the
            // adapter filter before the field is hidden.
            svConversation.setQuery("", true);
            svConversation.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            textToolBarTitle.setVisibility(View.VISIBLE);
        } else {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.filterDocument)
    void onFilterDocument() {
        // Clears any active search, so the sort applies to an unfiltered list.
        svConversation.setQuery("", true);
        PopupMenu popupMenu = new PopupMenu(getActivity(), filterDocument);

        popupMenu.getMenuInflater().inflate(R.menu.document_filter_view, popupMenu.getMenu());
        // The saved preference 0 means sort by name, and any other value means sort by date. The
        // checked menu item mirrors it.
        int i_value = SDKManager.Companion.getInstance().getDocumentFilterAction();
        if (i_value == 0) {
            popupMenu.getMenu().findItem(R.id.menu_sort_by_name).setChecked(true);
        } else {
            popupMenu.getMenu().findItem(R.id.menu_sort_by_last_date).setChecked(true);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    case R.id.menu_sort_by_name:
                        popupMenu.dismiss();
                        SDKManager.Companion.getInstance().setDocumentFilterAction(0);
                        // Sorts displayedDocuments in place and hands the same list back to the
                        // adapter. Nothing is sorted when no adapter exists or the list is empty.
                        if (documentAdapter != null && displayedDocuments.size() >
                                0) {
                            documentAdapter.updateDocuments(sortByName(displayedDocuments));
                        }
                        break;
                    case R.id.menu_sort_by_last_date:
                        popupMenu.dismiss();
                        if (documentAdapter != null && displayedDocuments.size() >
                                0) {
                            documentAdapter.updateDocuments(sortByDate(displayedDocuments));
                        }
                        SDKManager.Companion.getInstance().setDocumentFilterAction(1);
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Forces the soft keyboard open and swaps the search icon and title for the SearchView field.
     */
    @OnClick(R.id.searchView)
    void searchViewAction() {
        svConversation.setFocusable(true);
        svConversation.requestFocusFromTouch();
        InputMethodManager test = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        test.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        svConversation.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        textToolBarTitle.setVisibility(View.GONE);
    }

    /**
     * A count of exactly 1 uses the singular resource, and 0 or more use the plural. For example,
     * 3 gives "3 " plus the lowercased plural label.
     */
    @OnClick(R.id.txtSave)
    void sendDocuments() {
        if (selectedCount == 1) {
            String str = String.format("%d %s", (selectedCount), getActivity().getString(R.string.document).toLowerCase());
            showSendDialog(str);
        } else {
            String str = String.format("%d %s", (selectedCount), getActivity().getString(R.string.documents).toLowerCase());
            showSendDialog(str);
        }
    }

    /**
     * doInBackground scans and sorts off the main thread. onPostExecute then runs on the UI thread
     * and either builds the adapter or shows the empty state.
     */
    public class FetchingDocumentFromLocal extends AsyncTask<Object, String, List<DocumentListModel>> {

        @Override
        protected List<DocumentListModel> doInBackground(Object... params) {
            int i_value = SDKManager.Companion.getInstance().getDocumentFilterAction();
            if (i_value == 0) {
                // The sort order follows the same saved preference the filter menu reads and
                // writes.
                displayedDocuments = sortByName(scanDocuments(SoulBookApplication.getInstance().getStorageDirectory()));
            } else {
                displayedDocuments = sortByDate(scanDocuments(SoulBookApplication.getInstance().getStorageDirectory()));
            }
            return displayedDocuments;
        }

        @Override
        protected void onPostExecute(List<DocumentListModel> result) {
            super.onPostExecute(result);
            // An empty scan shows the no-result text and leaves documentAdapter null, so search
            // and sort then do nothing.
            if (result.size() > 0) {
                documentAdapter = new DocumentListingAdapter(getActivity(), displayedDocuments, new DocumentListingAdapter.SelectedView() {
                    @Override
                    public void onDocumentClick(DocumentListModel pos) {
                        // A single tap bypasses multi-select: the selection becomes just this
                        // document, and the dialog shows its quoted name.
                        selectedDocuments.clear();
                        selectedDocuments.add(pos);
                        String str = "\"" + pos.getDocumentName() + "\"";
                        showSendDialog(str);
                    }

                    @Override
                    public void onSelectionChanged(DocumentListModel documentListModel, int i_selectedCount) {
                        // Checks the count left by the previous callback. When it was 0, the list
                        // is emptied first, so an item left over from a cancelled single-tap
                        // dialog is not sent with the new selection.
                        if (selectedCount == 0) {
                            selectedDocuments.clear();
                        }
                        // Any selection change closes the search field and brings back the title.
                        svConversation.setVisibility(View.GONE);
                        searchView.setVisibility(View.VISIBLE);
                        textToolBarTitle.setVisibility(View.VISIBLE);
                        selectedCount = i_selectedCount;
                        if (selectedCount > 0) {
                            // Adds or removes according to the model's selected flag, so the list
                            // follows the adapter's toggles.
                            if (documentListModel.isSelected())
                                selectedDocuments.add(documentListModel);
                            else
                                selectedDocuments.remove(documentListModel);
                            textToolBarTitle.setText(String.format("%d %s", i_selectedCount, getActivity().getString(R.string.selected)));
                            leftLay.setVisibility(View.GONE);
                            txtSave.setVisibility(View.VISIBLE);
                        } else {
                            // When the count falls to 0, the last deselected item is removed and
                            // the toolbar returns to the title and back area.
                            selectedDocuments.remove(documentListModel);
                            textToolBarTitle.setText(getString(R.string.documents));
                            leftLay.setVisibility(View.VISIBLE);
                            txtSave.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSelectionCountChanged(int totalSize) {
                        Logger.d("totalSize ---> " + totalSize);
                        if (totalSize > 0) {
                            documentsList.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            noResultTxt.setVisibility(View.GONE);
                        } else {
                            documentsList.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            noResultTxt.setVisibility(View.VISIBLE);
                        }
                    }
                });
                documentsList.setAdapter(documentAdapter);
                documentsList.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                noResultTxt.setVisibility(View.GONE);
            } else {
                documentsList.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noResultTxt.setVisibility(View.VISIBLE);
            }
        }
    }
}
