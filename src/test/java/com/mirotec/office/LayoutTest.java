/*
 * Checks, under Robolectric, that the modify-password layout inflates from the app's own resources
 * and contains its old-password field and its save button.
 */
package com.mirotec.office;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

  @Test
  public void inflatesTheAppsOwnLayout() {
    // A null parent inflates the layout as its own detached root, so findViewById searches only
    // this tree.
    View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_modify_password, null);
    assertNotNull(view.findViewById(R.id.modify_password_old_pw));
    assertNotNull(view.findViewById(R.id.modify_password_save));
  }
}
