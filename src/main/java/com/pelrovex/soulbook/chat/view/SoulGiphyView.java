/*
 * Shows a GIPHY grid with a search box and a row of category buttons, and swaps the grid's content
 * as the user types or picks a category. Typed text goes to the configuration's search. Empty text
 * or a category change goes through refreshContent, which maps the checked button to trending
 * content or a fixed search word. The grid reports back to this view, which resets the category to
 * trending and clears the search before passing a selection to the outer callback.
 * setConfiguration must be called before any typing or category change, since both read
 * configuration to build content.
 */
package com.pelrovex.soulbook.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GiphyLoadingProvider;
import com.giphy.sdk.ui.views.GPHGridCallback;
import com.giphy.sdk.ui.views.GiphyGridView;
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration;

import java.lang.reflect.Method;

import in.dorvavio.mobile.R;

public class SoulGiphyView extends RelativeLayout implements GPHGridCallback {

    GiphyGridView gridView;
    SearchView searchView;
    RadioGroup radioGroup;
    /**
     * Outer listener that receives selections and content updates after this view has handled
     * them; while it is null, events stop here.
     */
    GPHGridCallback callback;
    GiphyConfiguration configuration;

    public SoulGiphyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    /** Resets the category and search, then forwards the selected media. */
    @Override
    public void didSelectMedia(Media media) {
        // Checking the trending button fires the group's listener if the category actually
        // changes, and that listener refreshes the grid.
        RadioButton rb = findViewById(R.id.chipGiphyTrending);
        if (rb != null) {
            rb.setChecked(true);
        }
        searchView.setQuery("", false);
        if (callback != null) callback.didSelectMedia(media);
    }

    @Override
    public void contentDidUpdate(int i) {
        // Passes the grid's update count on unchanged.
        if (callback != null) callback.contentDidUpdate(i);
    }

    public void setupViews(Context context) {
        // Attaching the layout to this view lets the findViewById calls that follow find the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.laayoutsoulgiphyview, this, true);
        gridView = findViewById(R.id.giphyGridView);
        searchView = findViewById(R.id.editSearchGiphy);
        radioGroup = findViewById(R.id.groupRadioGiphy);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchString) {

                // Non-empty text replaces the grid with a search for that text; clearing the box
                // restores the selected category's content.
                if (!TextUtils.isEmpty(searchString)) {
                    if(gridView != null){
                        gridView.setContent(configuration.searchGifs(searchString));
                    }
                }else {
                    refreshContent();
                }
                return false;
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing the typed query first makes the category, not leftover search text,
                // decide what the grid shows.
                searchView.setQuery("",false);
                refreshContent();
            }
        });
    }

    /** Uses a hidden InputMethodManager method to check whether the soft keyboard is shown. */
    public boolean isKeyboardVisible() {
        // Stays false if the lookup, the cast or the invocation throws, so any failure reads as a
        // hidden keyboard.
        boolean mIsKeyBoardVisible = false;
        try{
            InputMethodManager imm =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            Method method = InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight");
            int height = (Integer) method.invoke(imm);
            mIsKeyBoardVisible = height > 0;
        }catch (Exception e)
        {

        }
        return mIsKeyBoardVisible;
    }

    /** refresh the content based on category*/
    public void refreshContent(){
        if (gridView != null) {
            // A checked id that matches none of the five buttons, including no selection at all,
            // falls back to trending.
            if(radioGroup.getCheckedRadioButtonId() == R.id.chipGiphyTrending){
                gridView.setContent(configuration.getTrendingContent());
            }
            else if(radioGroup.getCheckedRadioButtonId() == R.id.chipGiphyAngry){
                gridView.setContent(configuration.searchGifs("angry"));
            }
            else if(radioGroup.getCheckedRadioButtonId() == R.id.chipGiphySad){
                gridView.setContent(configuration.searchGifs("sad"));
            }
            else if(radioGroup.getCheckedRadioButtonId() == R.id.chipGiphyFunny){
                gridView.setContent(configuration.searchGifs("funny"));
            }
            else if(radioGroup.getCheckedRadioButtonId() == R.id.chipGiphyLove) {
                gridView.setContent(configuration.searchGifs("love"));
            }else {
                gridView.setContent(configuration.getTrendingContent());
            }

        }

    }

    public void setCallback(GPHGridCallback callback) {
        this.callback = callback;
        // The grid calls back this view, not the outer listener, so each selection passes through
        // the reset in didSelectMedia first.
        if (gridView != null)
            gridView.setCallback(this);
    }

    public void setGiphyLoadingProvider(GiphyLoadingProvider loadingProvider) {
        if (gridView != null)
            gridView.setGiphyLoadingProvider(loadingProvider);
    }

    public void setConfiguration(GiphyConfiguration configuration) {
        this.configuration = configuration;
    }
}
