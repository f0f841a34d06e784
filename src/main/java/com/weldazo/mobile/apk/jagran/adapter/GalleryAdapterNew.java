/*
 * Backs an AdapterView with a list of Content items. Each row comes from a caller-supplied layout:
 * its title text is the item's image name, and its image view is filled through an ImageLoader3
 * from the item's image URL. The list is kept by reference, so counts and rows reflect the
 * caller's list at the moment the view asks.
 */
package com.weldazo.mobile.apk.jagran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldazo.mobile.apk.jagran.model.Content;
import com.weldazo.mobile.apk.jagran.post.R;
import com.weldazo.mobile.apk.jagran.util.ImageLoader3;

import java.util.List;

public class GalleryAdapterNew extends BaseAdapter
{
    private Context context;
    private List<Content> menuList;
    private int rowResID;
    public static final String LOG_TAG = "ListAdapter";
    public ImageLoader3 imageLoader;
    public GalleryAdapterNew(Context context, int rowResID, List<Content> menuItemModels) {
        this.context = context;
        this.rowResID = rowResID;
        this.menuList = menuItemModels;
        imageLoader = new ImageLoader3(context);
        imageLoader.clearCache();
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
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Content itemModel = this.menuList.get(position);

        LayoutInflater mInflater = LayoutInflater.from(this.context);
        // attachToRoot is false because the AdapterView adds the returned row itself; parent is
        // passed only so the row's layout params resolve.
        View view = mInflater.inflate(this.rowResID, parent, false);

        // The layout named by rowResID must contain views with ids title and thunbNail, or these
        // lookups return null and the calls that follow throw.
        TextView title = (TextView)view.findViewById(R.id.title);
        title.setText(itemModel.getImagename());
        ImageView thunbNail = (ImageView)view.findViewById(R.id.thunbNail);
        imageLoader.DisplayImage(itemModel.getImageUrl(), thunbNail);
        return view;
    }
}
