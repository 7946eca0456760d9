/*
 * Binds a list of ShareBean entries into rows that reuse the item_care_for layout and its view
 * ids. Each row shows a trimmed title, the subtitle exactly as given and an image loaded with
 * Glide. The list is held by reference and changed by the owner. A CommunityClick set through
 * setClick is attached only to rows bound after it is set.
 */
package cn.com.veltara.bracelet.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.community.model.ShareBean;
import cn.com.veltara.bracelet.community.view.CommunityClick;

import com.bumptech.glide.Glide;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ShareBean> list;
    private CommunityClick click;

    public ShareAdapter(Context context, List<ShareBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The listener takes effect only for rows bound after this call.
     */
    public void setClick(CommunityClick click) {
        this.click = click;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root is inflated without a parent, so its own layout attributes are dropped. The
        // params set below give the row full width and wrap-content height.
        View view = LayoutInflater.from(context).inflate(R.layout.item_care_for, null);
        RecyclerView.LayoutParams para = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(para);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder hold = (MyViewHolder) holder;

        // The title is trimmed but the subtitle is not, so leading or trailing whitespace in a
        // subtitle is shown. The title must be non-null.
        hold.title.setText(list.get(position).getTitle().trim());
        hold.cont.setText(list.get(position).getSubTitle());
        Glide.with(context).load(list.get(position).getImg()).into(hold.headImg);

        if (click != null) {
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, which indexes the owner's list.
                    click.onItemClick(hold.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's size, so the owner must notify after changing it.
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, cont;
        ImageView headImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            // These ids come from item_care_for, the same layout CareForAdapter uses.
            title = (TextView) itemView.findViewById(R.id.care_for_title);
            cont = (TextView) itemView.findViewById(R.id.care_for_content);
            headImg = (ImageView) itemView.findViewById(R.id.care_for_img);
        }
    }
}
