/*
 * RecyclerView adapter that shows each Country in the given list as a row with flag, name and dial
 * code, and passes taps to an OnItemClickListener. Each holder inflates its row once and caches
 * the child views. Each bind resolves the country's flag id on demand before setting the image.
 */
package com.pelrovex.countrypicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ViewHolder> {

    private List<Country> countries;
    private Context context;
    private OnItemClickListener listener;

    public CountriesAdapter(Context context, List<Country> countries,
                            OnItemClickListener listener) {
        this.context = context;
        // The list is kept by reference and read on every bind and count, so changes to it need a
        // notify call before they show.
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final Country country = countries.get(i);

        viewHolder.nameView.setText(country.getName());
        viewHolder.dialCodeView.setText(country.getDialCode());

        // Looks up the drawable only while the id is -1, so later binds of the same Country reuse
        // the stored id.
        country.resolveFlagResId(context);

        // A -1 id, left by a failed lookup, skips setting the image.
        if (country.getFlagResId() != -1) {
            viewHolder.flagView.setImageResource(country.getFlagResId());
        }

        // A new listener is set on every bind and captures this row's final country, so a tap
        // reports the country shown now, not one from an earlier use of the recycled view.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(country);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.b,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Finds the four child views once per inflated row, so later binds avoid repeated findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView flagView;
        private TextView nameView;
        private TextView dialCodeView;
        private RelativeLayout container;

        ViewHolder(View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.d);
            nameView = itemView.findViewById(R.id.e);
            dialCodeView = itemView.findViewById(R.id.b);
            container = itemView.findViewById(R.id.f);
        }
    }

}
