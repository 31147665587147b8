/*
 * Tests the buy/sale intention form opened with extra status "1". A form with all fields filled is
 * sent and accepted, which closes the screen and toasts the reply. A form missing the budget phone
 * is refused before any request goes out.
 */
package com.dalsazo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dalsazo.AppTest;
import com.dalsazo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BuySaleActivityTest extends AppTest {

    private BuySaleActivity openForm() {
        return open(BuySaleActivity.class, new Intent(RuntimeEnvironment.getApplication(), BuySaleActivity.class).putExtra("status", "1"));
    }

    @Test
    public void buyIntentionIsSentAndAccepted() {
        BuySaleActivity screen = openForm();
        ((EditText) screen.findViewById(R.id.et_pantent_name)).setText("王五");
        ((EditText) screen.findViewById(R.id.et_pantent_yusuan_phone)).setText("13900000009");
        ((EditText) screen.findViewById(R.id.et_pantent_phone)).setText("010-12345678");
        screen.findViewById(R.id.btn_patent_sure).performClick();
        // The reply comes back on another thread and is posted to the main looper, so the test
        // spins the looper until the screen finishes.
        waitUntil(screen::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldIsRefusedBeforeSending() {
        BuySaleActivity screen = openForm();
        ((EditText) screen.findViewById(R.id.et_pantent_name)).setText("王五");
        screen.findViewById(R.id.btn_patent_sure).performClick();
        // This is checked straight after the click with no waiting, so the missing-field check
        // runs synchronously before any request is made.
        assertEquals("请输入预算手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
