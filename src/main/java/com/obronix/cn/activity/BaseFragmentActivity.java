/*
 * Keeps a set of root fragments that share the R.id.mContains container, with at most one of them
 * visible, plus a stack of extra fragments pushed on top of them. Root fragments are installed by
 * initRootFragment or initFragmentList, and showFragmentAtIndex switches between them. addFragment
 * hides whatever is on top and pushes the new fragment onto both fragmentStack and the
 * FragmentManager back stack; fragmentBack pops both together. Because fragmentStack gets one
 * entry per push, getCurrentShowFragment and onBackPressed can read the top from the list without
 * asking the manager.
 */
package com.obronix.cn.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obronix.cn.R;
import com.obronix.cn.fragment.BaseFragment;
import com.obronix.cn.utils.Logs;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Activity activity;
    /**
     * 当前activity的所有fragment栈
     */
    protected List<BaseFragment> fragmentStack = new ArrayList<>();

    /**
     * 活动的不带backstack的rootFragment
     */
    protected List<BaseFragment> mRootFragmentArray = new ArrayList<>();

    /**
     * Position in mRootFragmentArray of the visible root fragment. A value of -1 means no root is
     * shown, and getCurrentShowFragment and addFragment then have no root to return or hide.
     */
    protected int mShowFragmentIndex = -1;

    /**
     * 只添加一个根fragment  如果需要添加临时性质的fragment使用addFragment方法
     */
    public void initRootFragment(BaseFragment fragment) {
        // Pushed fragments are popped first, so the new root does not end up under stale
        // back-stack entries.
        clearFragmentStack();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.mContains, fragment);
        ft.commit();
        mRootFragmentArray.add(fragment);
        mShowFragmentIndex = 0;
    }

    /**
     * 添加底部tab的FragmentList
     */
    public void initFragmentList(List<BaseFragment> list){
        if (list == null || list.size() == 0) {
            return;
        }
        clearFragmentStack();
        // The caller's list is stored as the root array itself, so later changes to that list
        // change which fragments showFragmentAtIndex and hideAllFragment walk.
        mRootFragmentArray = list;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // All fragments are added in one transaction and none is hidden here; the visible one is
        // chosen afterwards with showFragmentAtIndex.
        for (int i=0;i<mRootFragmentArray.size();i++) {
            ft.add(R.id.mContains, mRootFragmentArray.get(i));
        }
        ft.commit();
    }

    /**
     * 显示参数index对应的fragment
     */
    public void showFragmentAtIndex(int index) {
        // The transaction is skipped when the index is already shown. Example: with three roots
        // and index 1, roots 0 and 2 are hidden and root 1 is shown. An index outside the range
        // hides every root and leaves mShowFragmentIndex unchanged.
        if (mShowFragmentIndex != index) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i=0;i<mRootFragmentArray.size();i++) {
                BaseFragment f = mRootFragmentArray.get(i);
                if (index == i) {
                    mShowFragmentIndex = i;
                    ft.show(f);
                } else {
                    ft.hide(f);
                }
            }
            ft.commit();
        }
    }

    /**
     * 隐藏所有的fragment
     */
    public void hideAllFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i=0;i<mRootFragmentArray.size();i++) {
            BaseFragment f = mRootFragmentArray.get(i);
            ft.hide(f);
        }
        ft.commit();
        mShowFragmentIndex = -1;
    }

    /**
     * 在当前fragmentActivity中添加一个新的fragment，相当于启动一个activity
     */
    public void addFragment(BaseFragment fragment) {
        // A push needs a root underneath it, so with no root fragments the call does nothing.
        if (mRootFragmentArray == null || mRootFragmentArray.size() == 0) {
            return;
        }
        int last = fragmentStack.size() - 1;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment lastF = null;
        // The fragment to hide is the top of the pushed stack, or the visible root when nothing
        // has been pushed yet.
        if (last >= 0) {
            lastF = fragmentStack.get(last);
        } else if (mShowFragmentIndex>= 0) {
            lastF = mRootFragmentArray.get(mShowFragmentIndex);
        }
        if (lastF != null) {
            ft.hide(lastF);
        }
        // A fragment that is already attached is only shown again, so it is not added to the
        // container a second time.
        if (!fragment.isAdded()) {
            ft.add(R.id.mContains, fragment);
        }
        ft.show(fragment);
        // Each push records one back-stack entry, which fragmentBack later pops together with the
        // matching fragmentStack entry.
        ft.addToBackStack(null);
        ft.commit();
        fragmentStack.add(fragment);
    }

    /**
     * fragment返回，弹出栈顶的fragment
     */
    public void fragmentBack() {
        if (fragmentStack.size() > 0) {
            FragmentManager fm = getSupportFragmentManager();
            // popBackStack reverses the last addFragment transaction, which shows the hidden
            // fragment again. The list entry is removed at the same time so that both stacks keep
            // the same length.
            fm.popBackStack();
            fragmentStack.remove(fragmentStack.size() - 1);
        }
    }

    /**
     * 清空所有的backstack信息
     */
    public void clearFragmentStack() {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentStack.clear();
    }

    /**
     * 当前activity中当前栈的fragment个数
     */
    public int fragmentCount() {
        // Logs the list size next to the manager's back-stack count. The two stay equal while
        // every push and pop goes through addFragment and fragmentBack.
        Logs.i("TAG", fragmentStack.size() + "|"
                + getSupportFragmentManager().getBackStackEntryCount());
        return fragmentStack.size();
    }

    /**
     * 获取当前显示的fragment
     */
    public BaseFragment getCurrentShowFragment() {
        BaseFragment fg = null;
        // A pushed fragment always sits over the roots, so the roots are checked only when the
        // stack is empty.
        if (fragmentStack.size() == 0) {
            if (mRootFragmentArray != null && mRootFragmentArray.size() > 0 && mShowFragmentIndex != -1) {
                fg = mRootFragmentArray.get(mShowFragmentIndex);
            }
        } else {
            fg = fragmentStack.get(fragmentStack.size() - 1);
        }
        return fg;
    }

    // 返回键先弹出fragment栈，栈为空时关闭activity
    @Override
    public void onBackPressed() {
        if (fragmentStack.size() == 0) {
            finish();
        }
        fragmentBack();
    }

}
