/*
 * Base fragment that binds ButterKnife views once the fragment's view exists and unbinds them when
 * the view is torn down. It also holds a presenter set through attachPresenter.
 */
package com.fenvatia.fastfitness.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Subclasses inflate rootView in onCreateView; the views are bound once it is created.
 */
public abstract class BaseMVPFragment extends Fragment {
    protected View rootView;
    private IBasePresenter presenter;
    private Unbinder unbinder;

    public void attachPresenter(IBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here works for any subclass that returns its view from onCreateView.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound. Clearing unbinder keeps a later
        // onDestroyView from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract String getPageName();
}
