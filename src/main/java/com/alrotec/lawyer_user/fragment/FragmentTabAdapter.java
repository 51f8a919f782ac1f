package com.alrotec.lawyer_user.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Keeps the main screen's tab fragments in one container: all are added at once with the first one
 * shown, and setCurrentFragment shows the chosen one and hides the others.
 */
public class FragmentTabAdapter {

    private FragmentActivity activity;
    private ArrayList<Fragment> fragments;
    private OnTabChangeListener onTabChangeListener;

    public FragmentTabAdapter(FragmentActivity activity, ArrayList<Fragment> fragments, int containerId) {
        this.activity = activity;
        this.fragments = fragments;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(containerId, fragments.get(i));
            if (i != 0) {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
    }

    public void setCurrentFragment(int index) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
        // The tab fragments stay resumed while hidden, so showing one never runs its onResume
        // again; it is called here so the tab reloads (HomeActivity clears its hidden flag first).
        fragments.get(index).onResume();
        if (onTabChangeListener != null) {
            onTabChangeListener.OnTabChanged(index);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    public interface OnTabChangeListener {
        void OnTabChanged(int index);
    }
}
