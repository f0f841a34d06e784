package com.weldazo.mobile.apk.jagran.model;

import java.util.ArrayList;

/**
 * The list of items a screen shows before its data arrives.
 */
public class ItemModelList extends ArrayList<ItemModel> {
}
