package cn.com.veltara.bracelet.me.healthy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.com.veltara.bracelet.R;

/**
 * One column of a three-level picker (seizure type, treatment measure): shows each entry's name
 * and marks the row chosen with setDefSelect as selected. The list is shared with the caller,
 * which clears and refills it.
 */
public abstract class HealthySelectAdapter<T> extends RecyclerView.Adapter<HealthySelectAdapter.ViewHolder> {

    private Context context;
    private List<T> list;
    private int defSelect = -1;
    private OnItemListener onItemListener;

    protected HealthySelectAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Marks the row at position as the chosen one and redraws the column.
     */
    public void setDefSelect(int position) {
        this.defSelect = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String name = getName(list.get(position));
        holder.name.setText(name);
        holder.name.setSelected(position == defSelect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onClick(v, holder.getAdapterPosition(), name);
                }
            }
        });
    }

    protected abstract String getName(T item);

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_select_name);
        }
    }

    public interface OnItemListener {
        void onClick(View view, int position, String project);
    }
}
