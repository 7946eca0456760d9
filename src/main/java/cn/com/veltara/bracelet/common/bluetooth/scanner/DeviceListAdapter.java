/*
 * Backs a sectioned Android list of scanned Bluetooth devices. It shows a title row, then bonded
 * devices, a second title row, then the other devices, or a single placeholder row when no devices
 * have been found. Rows are addressed purely by position, so getCount, getItem and getItemViewType
 * must all apply the same section arithmetic. update and clearDevices change the unbonded list and
 * call notifyDataSetChanged so the list view asks again for its count and rows.
 */
package cn.com.veltara.bracelet.common.bluetooth.scanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltara.bracelet.R;
import cn.com.veltara.bracelet.home.measure.model.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for holding devices found through scanning.
 */
public class DeviceListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Bonded devices, shown under their own title; when this list is empty, that whole section and
     * its title are left out.
     */
    private final ArrayList<DeviceBean> mListBondedValues = new ArrayList<>();
    private final ArrayList<DeviceBean> mListValues = new ArrayList<>();

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_EMPTY = 2;

    public DeviceListAdapter(final Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Appends without removing duplicates, so a device passed in twice appears twice.
     */
    public void update(final List<DeviceBean> results) {
        for (DeviceBean result : results) {
            mListValues.add(result);
        }
        notifyDataSetChanged();
    }

    public void clearDevices() {
        mListValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each section counts one extra row for its title, and an empty unbonded list counts two:
        // its title plus the placeholder. With 2 bonded and 3 other devices this gives 3 + 4 = 7
        // rows.
        final int bonded_size = mListBondedValues.size() + 1;
        int unbonded_size = mListValues.isEmpty() ? 2 : mListValues.size() + 1;

        return bonded_size == 1 ? unbonded_size : bonded_size + unbonded_size;
    }

    @Override
    public Object getItem(final int position) {
        final int bonded_size = mListBondedValues.size() + 1;

        // Title rows yield an Integer string resource id and device rows yield a DeviceBean, which
        // getView casts by row type. With 2 bonded devices, positions 0 and 3 are titles, 1 and 2
        // map to bonded indexes 0 and 1, and 4 maps to mListValues index 0.
        if (mListBondedValues.isEmpty())
            return position == 0 ? R.string.scanner_subtitle_not_bonded : mListValues.get(position - 1);
        else
            return position == 0 ? R.string.scanner_subtitle_bonded :
                    position < bonded_size ? mListBondedValues.get(position - 1) :
                            position == bonded_size ? R.string.scanner_subtitle_not_bonded :
                                    mListValues.get(position - bonded_size - 1);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three TYPE constants so that recycled views are only reused for rows of
        // the same type.
        return 3;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(final int position) {
        // Only device rows can be tapped; titles and the placeholder are disabled, which is why
        // areAllItemsEnabled returns false.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public int getItemViewType(final int position) {
        // Position 0 is a title, and so is the row right after the bonded devices when any exist.
        // The last row is the placeholder only while no scanned devices exist.
        return position == 0 || (mListBondedValues.isEmpty() == false && position == mListBondedValues.size() + 1) ? TYPE_TITLE : position == getCount() - 1 && mListValues.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final int type = getItemViewType(position);
        switch (type) {
            case TYPE_TITLE:
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.device_list_title, parent, false);
                final TextView title = (TextView) convertView;
                title.setText((Integer) getItem(position));
                break;
            case TYPE_ITEM:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.device_list_row, parent, false);
                    final ViewHolder holder = new ViewHolder();
                    holder.name = convertView.findViewById(R.id.name);
                    holder.address = convertView.findViewById(R.id.address);
                    holder.rssi = convertView.findViewById(R.id.rssi);
                    convertView.setTag(holder);
                }
                final DeviceBean device = (DeviceBean) getItem(position);
                // The holder was attached when the row was inflated, so recycled rows skip the
                // findViewById lookups.
                final ViewHolder holder = (ViewHolder) convertView.getTag();
                final String name = device.getName();
                holder.name.setText(name != null ? name : mContext.getString(R.string.not_available));
                holder.address.setText(device.getAddress());
                // -1000 means no RSSI value is available
                if (device.getRssi() != -1000) {
                    //百分比范围(0~100)
                    final int percentage = (int) (100.0f * (127.0f + device.getRssi()) / (127.0f + 20.0f));
                    // Maps RSSI -127..20 to a level of 0..100. For -60 the result is 100 * 67 /
                    // 147 = 45.58, truncated to 45, and this level picks the drawable state.
                    holder.rssi.setImageLevel(percentage);
                    holder.rssi.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the signal icon takes no space in the row.
                    holder.rssi.setVisibility(View.GONE);
                }
                break;
            // The placeholder row has no data to bind, so getItem is not called for it.
            default:
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.device_list_empty, parent, false);
                break;
        }
        return convertView;
    }

    /**
     * Caches a row's child views and is stored as the row view's tag.
     */
    private class ViewHolder {
        private TextView name;
        private TextView address;
        private ImageView rssi;
    }
}
