/*
 * Checks that UCropActivity starts under Robolectric and that exactly one root view sits in the
 * content frame, which means its layout was set.
 */
package com.galsazo.android.profile;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UCropActivityTest {

    @Test
    public void startsWithItsLayout() {
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) crop.findViewById(android.R.id.content)).getChildCount());
    }
}
