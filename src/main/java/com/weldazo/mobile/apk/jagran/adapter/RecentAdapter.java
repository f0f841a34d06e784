package com.weldazo.mobile.apk.jagran.adapter;

import android.content.Context;

import com.weldazo.mobile.apk.jagran.model.ItemModel;

import java.util.List;

/**
 * Backs the recently-read list: news rows with title and date. Stored items keep no thumbnail,
 * so each row shows the placeholder.
 */
public class RecentAdapter extends NewAdapter
{
    public RecentAdapter(Context context, int rowResID, List<ItemModel> itemModels) {
        super(context, rowResID, itemModels);
    }
}
