package l.a.a.o.d.verify;

import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.data.remote.BaseResponse;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

/**
 * After the loader closes, it reports any response through U2 and then navigates.
 */
public final class NavigateOnSuccessObserver implements Observer {

    public final LoadingDialog loader;

    public final CodeEntryFragment fragment;

    public NavigateOnSuccessObserver(LoadingDialog loader, CodeEntryFragment fragment) {
        this.loader = loader;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        this.loader.dismiss();

        c.j_2 r = (c.j_2) value;

        // U2 runs for any non-null response, OK or not.
        BaseResponse response = (BaseResponse) (r.b instanceof c.j_2.a ? null : r.b);
        if (response != null) i.f.b.d.w.i_2.U2(response, null, 1);
        // Navigation depends only on the payload not being c.j_2.a, not on isResultOK().
        if (!(r.b instanceof c.j_2.a))
            this.fragment.navigateOnSuccess();
    }
}
