package com.dalsazo.activity;

import com.dalsazo.bean.YinSiBean;

/**
 * 合同预览 (mine tab): opens the contract (index/contract's hetong) in ModulePDFActivity.
 */
public class ContractLookActivity extends CNSActivityActivity {

    @Override
    protected String documentPath(YinSiBean bean) {
        return bean.getHetong();
    }

    @Override
    protected String documentTitle() {
        return "合同预览";
    }
}
