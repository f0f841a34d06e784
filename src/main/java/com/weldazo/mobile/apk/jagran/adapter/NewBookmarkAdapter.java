package com.weldazo.mobile.apk.jagran.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.weldazo.mobile.apk.jagran.db.DBAdapter;
import com.weldazo.mobile.apk.jagran.model.ItemModel;
import com.weldazo.mobile.apk.jagran.post.R;

import java.sql.SQLException;
import java.util.List;

/**
 * Backs the bookmark list: rows with title, date and a CheckBox. Checking a row flags that
 * bookmark "y" for deleteEntryWithCheckbox; unchecking sets it back to "n". Bookmarks keep no
 * thumbnail, so the row needs no image view.
 */
public class NewBookmarkAdapter extends NewAdapter
{
    private DBAdapter db;

    public NewBookmarkAdapter(Context context, int rowResID, List<ItemModel> itemModels) {
        super(context, rowResID, itemModels);
        db = new DBAdapter(context);
        try {
            db.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final String title = this.menuList.get(position).getTitle();
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                db.updateValue(isChecked ? "y" : "n", title);
            }
        });
        return view;
    }
}
