package com.brilelix.driver.main.problem;

/**
 * Hands the type list response to loadTypes, which also handles failed responses.
 */
class UploadCallback implements android.support.v4.f.a.f {
    final ProblemFragment fragment;

    UploadCallback(ProblemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String result) {
        fragment.loadTypes(result);
    }

}
