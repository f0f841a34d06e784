/*
 * A ListView adapter over a caller-supplied list of ItemModel. getCount, getItem and getView all
 * index that one list. getView builds each row from rowResID and fills in the title and date. It
 * hands the thumbnail path to the adapter's ImageLoader3, which returns at once on null or
 * "noimage", shows a cached file if there is one, and otherwise starts a download.
 * NewBookmarkAdapter and RecentAdapter reuse this row building through super.getView.
 */
package com.weldazo.mobile.apk.jagran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldazo.mobile.apk.jagran.model.ItemModel;
import com.weldazo.mobile.apk.jagran.post.R;
import com.weldazo.mobile.apk.jagran.util.ImageLoader3;

import java.util.List;

/**
 * Backs a news list. Each row shows the item's title, date and a thumbnail that ImageLoader3
 * loads into it.
 */
public class NewAdapter extends BaseAdapter
{
    protected Context context;
    /**
     * Kept as passed, not copied; subclasses read their rows from this same list.
     */
    protected List<ItemModel> menuList;
    protected int rowResID;
    public ImageLoader3 imageLoader;
    public NewAdapter(Context context, int rowResID, List<ItemModel> itemModels) {
        this.context = context;
        this.rowResID = rowResID;
        this.menuList = itemModels;
        imageLoader = new ImageLoader3(context);
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it names a slot in the list rather than a particular
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemModel itemModel = this.menuList.get(position);

        // attachToRoot is false: parent only supplies layout params, and the ListView attaches the
        // returned row itself.
        View view = LayoutInflater.from(this.context).inflate(this.rowResID, parent, false);

        TextView title = (TextView)view.findViewById(R.id.title);
        title.setText(itemModel.getTitle());
        TextView date = (TextView)view.findViewById(R.id.date);
        date.setText(itemModel.getPublishDate());
        ImageView thunbNail = (ImageView)view.findViewById(R.id.thunbNail);
        // On a null or "noimage" path DisplayImage returns before touching the view, so rows whose
        // layout lacks thunbNail are fine for such items.
        imageLoader.DisplayImage(itemModel.getThumbNailPath(), thunbNail);
        return view;
    }
}
