/*
 * Shows a list of SgdModel items as plain white, centred text cells in a RecyclerView. setData
 * replaces the whole list and redraws every cell. Each cell is a single TextView built in code,
 * with no layout file.
 */
package jzfd.chaojwen.kddwry.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jzfd.chaojwen.kddwry.entity.SgdModel;
import jzfd.chaojwen.kddwry.util.DensityUtil;

/**
 * The flash modes, one 100dp wide item each, showing the mode's name. Placeholders stay blank.
 */
public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.ViewHolder> {
    private List<SgdModel> data = new ArrayList<>();

    public void setData(List<SgdModel> data) {
        // The caller's list is stored as given, not copied, so later changes to it show up only
        // after another notify.
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Fixed width: at a density of 2, 100dp becomes 200 px. The height fills the list.
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                DensityUtil.dpToPx(parent.getContext(), 100.0F), ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SgdModel model = data.get(position);
        holder.name.setText(model.getName());
        // INVISIBLE rather than GONE keeps the cell's full width, so placeholders still take up
        // space at the ends.
        holder.name.setVisibility(model.isPlaceholder() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The item view is the TextView itself, so name and itemView are the same object.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
