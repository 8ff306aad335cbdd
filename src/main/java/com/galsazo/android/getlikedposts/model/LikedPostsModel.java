package com.galsazo.android.getlikedposts.model;

import com.galsazo.android.dashboard.model.PostModel;

/**
 * A post in the liked, bookmarked, search and my-posts lists: the same post as the feed's.
 */
public class LikedPostsModel extends PostModel {
}
