package com.galsazo.android.postdetails.model;

/**
 * One row of the post's file list. The row's image comes from DefaultListAdapter's data list.
 */
public class DemoItem {
}
