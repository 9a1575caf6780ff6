/*
 * Edits a titled list of WorkPlaceEducation entries inside a card, with one row per entry in a
 * RecyclerView and an add row below. Tapping the add row appends a blank entry only when the last
 * one has text. Every change rebuilds or refreshes an EditProfileItemAdapter built on the items
 * list. Row callbacks update that list and notify the NewItem callback. getWorkPlaceEducation
 * hands back the entries that have text. setMaxLength and setHint only affect adapters and entries
 * created after they are called.
 */
package com.pelrovex.soulbook.profile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovex.soulbook.profile.adapter.EditProfileItemAdapter;
import com.pelrovex.soulbook.profile.model.WorkPlaceEducation;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

/**
 * Edit box
 */
public class SoulEditProfileListView extends CardView {

    /**
     * Callback class to handle retrieving the value once user edits the control
     */
    public interface NewItem {
        /**
         * Called when the list of items changes
         */
        void onItemsChanged();

        /**
         * Called after the user edits the text of the item at position, with its new text; unlike
         * other changes this does not also fire onItemsChanged.
         */
        void onWhereChanged(int position, String where);
    }

    private LayoutInflater inflater;
    /**
     * Null until setCallBack is called; every call through it is guarded, so leaving it unset just
     * drops notifications.
     */
    private NewItem callback;

    @BindView(R.id.textTitleProfileEdit)
    TextView textTitleProfileEdit;

    @BindView(R.id.recycleEditProfile)
    RecyclerView layoutListView;

    @BindView(R.id.layoutAddNewItem)
    LinearLayout layoutAddNewItem;

    @BindView(R.id.textAddNew)
    TextView textAddNew;

    // Maximum length of the text entered per item
    private int maxLength = 50;

    /**
     * Hint given to each item added through the add row; null becomes an empty hint.
     */
    String hint;


    // Items shown in the list
    ArrayList<WorkPlaceEducation> items = new ArrayList<>();

    public SoulEditProfileListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Appends a blank, inactive item, then rebuilds the list and adapter through setItems. Passing
     * items itself works because setItems copies it into a fresh list before replacing the field.
     */
    private void addNewItem() {
        if (!canAddItem()) {
            return;
        }

        WorkPlaceEducation newItem = new WorkPlaceEducation();
        newItem.setWhere("");
        newItem.setHint(hint != null ? hint : "");
        newItem.setActive(false);

        items.add(newItem);
        setItems(items);

        if (this.callback != null)
            this.callback.onItemsChanged();
    }

    /**
     * An item may only be added when the list is empty or the last item has text besides
     * whitespace. Example: if the last item holds "  ", trimming gives "" and the tap on the add
     * row does nothing.
     */
    private boolean canAddItem() {
        if (this.items.size() == 0)
            return true;

        String lastItemText = this.items.get(this.items.size() - 1).getWhere();
        return (lastItemText != null && !lastItemText.trim().equals(""));
    }

    /**
     * Configure the items for this object
     *
     * @param itemsNew List of items
     */
    public void setItems(final List<WorkPlaceEducation> itemsNew) {
        // The list is copied, so later adds and removals don't touch the caller's list; the item
        // objects themselves are shared, so edits to them are seen by the caller.
        this.items = new ArrayList<WorkPlaceEducation>();
        this.items.addAll(itemsNew);

        // maxLength is read once here, so setMaxLength must come before setItems to affect the
        // shown rows.
        EditProfileItemAdapter<WorkPlaceEducation> adapter =
                new EditProfileItemAdapter<WorkPlaceEducation>(this.items, maxLength) {
                    /**
                     * Callback for when the user changes which items are selected
                     * @param checked Whether or not the item is selected
                     * @param position Position of the item being changed
                     */
                    @Override
                    public void onSelectionChanged(boolean checked, int position) {
                        SoulEditProfileListView.this.items.get(position).setActive(checked);
                        // The refresh is posted to the RecyclerView, so it runs after this
                        // callback returns instead of during it.
                        SoulEditProfileListView.this.layoutListView.post(new Runnable() {
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });

                        if (callback != null)
                            callback.onItemsChanged();
                    }

                    /**
                     * Callback for when an item is deleted
                     * @param position Position of item being deleted
                     */
                    @Override
                    public void onItemDeleted(int position) {
                        // The adapter was built on this same list, so the refresh shows the
                        // removal directly; positions of later items shift down by one.
                        SoulEditProfileListView.this.items.remove(position);
                        notifyDataSetChanged();

                        if (callback != null)
                            callback.onItemsChanged();
                    }

                    @Override
                    public void onTextEdited(int position, String value) {
                        // Updates the item in place with no adapter refresh.
                        SoulEditProfileListView.this.items.get(position).setWhere(value);
                        if (callback != null)
                            callback.onWhereChanged(position, value);
                    }
                };

        layoutListView.setAdapter(adapter);
    }


    public void initView(Context context) {

        inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate adds the layout as children of this card and returns
        // this view itself, so the bind on the next line fills this view's @BindView fields.
        View view = inflater.inflate(R.layout.editprofilelisteditor, this, true);

        ButterKnife.bind(view);

        // The layout manager is set once here; setItems only swaps adapters.
        layoutListView.setLayoutManager(new LinearLayoutManager(context));

        layoutAddNewItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewItem();
            }
        });
    }

    public ArrayList<WorkPlaceEducation> getWorkPlaceEducation() {
        ArrayList<WorkPlaceEducation> retValue = new ArrayList<>();
        retValue.addAll(items);
        // Drops items whose text is null or exactly empty; whitespace-only text is kept, unlike in
        // the trimmed check in canAddItem.
        CollectionUtils.filter(retValue, new Predicate<WorkPlaceEducation>() {
            @Override
            public boolean evaluate(WorkPlaceEducation e) {
                return (e.getWhere() != null && !e.getWhere().equals(""));
            }
        });

        return retValue;
    }

    public void setCallBack(final NewItem newItem) {
        this.callback = newItem;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHintAdd(String newHint) {
        // Sets the label of the add row, separate from the hint that new items get.
        this.textAddNew.setText(newHint);
    }


    public void setMaxLength(int length) {
        // Only adapters created by later setItems calls pick up the new length.
        maxLength = length;
    }

    public void setTitle(String titleProfile) {
        // A null title is shown as empty text.
        textTitleProfileEdit.setText(titleProfile == null ? "" : titleProfile);
    }

}
