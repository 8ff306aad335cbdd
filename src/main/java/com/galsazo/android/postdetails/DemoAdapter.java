package com.galsazo.android.postdetails;

import com.galsazo.android.postdetails.model.DemoItem;

import java.util.List;

/**
 * A list adapter whose rows can be replaced or extended.
 */
public interface DemoAdapter {

    void appendItems(List<DemoItem> items);

    void setItems(List<DemoItem> items);
}
