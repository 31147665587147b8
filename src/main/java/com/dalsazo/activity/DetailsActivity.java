package com.dalsazo.activity;

/**
 * 发明专利: product 1 on the page its sibling PCTDetailsActivity shows (layout layout_fmzl, named for
 * the invention patent): banner, introduction and section pictures, the disclosure template, the
 * service phone, and applying leads to the pay screen.
 */
public class DetailsActivity extends PCTDetailsActivity {
    {
        productId = "1";
    }
}
