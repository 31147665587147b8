package com.dalsazo.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 专利详情 as the patent search shows it (SerachResultActivity, PantentResultAdapter): the same
 * screen as YearFeeDetailActivity (layout, "id" extra, Patents/juhexq, buy / sell / pay the annual
 * fee), which hides "加入年费管理" on the annual-fee side; a found patent can be added there.
 */
public class PantentDetailActivity extends YearFeeDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_year_fee_manage.setVisibility(View.VISIBLE);
    }
}
