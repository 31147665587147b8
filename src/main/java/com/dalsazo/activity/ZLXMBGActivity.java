package com.dalsazo.activity;

/**
 * 商标变更 under its other name: the same screen as MarkServerChangeActivity (product 10), whose bound
 * fields its binding names. Nothing opens it; MarkServiceDetailsActivity opens the twin.
 */
public class ZLXMBGActivity extends MarkServerChangeActivity {
}
