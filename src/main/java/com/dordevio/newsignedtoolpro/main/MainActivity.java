/*
 * Hosts four tab fragments in one container under a shared title, plus a button that opens
 * MineActivity. A tab click marks the clicked view selected, sets the title, creates that tab's
 * fragment on first use and passes it to showFragment. In the same transaction, showFragment adds
 * or shows that fragment and hides every other fragment recorded in mFragmentList. initView runs
 * after setContentView, and its simulated click on the first tab produces the initial screen.
 */
package com.dordevio.newsignedtoolpro.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dordevio.android.lib.base.activity.BaseActivity;
import com.dordevio.newsignedtoolpro.R;
import com.dordevio.newsignedtoolpro.gexing.BFragment;
import com.dordevio.newsignedtoolpro.gexing.GexingFragment;
import com.dordevio.newsignedtoolpro.mine.MineActivity;
import com.dordevio.newsignedtoolpro.qianming.QianmingFragment;
import com.dordevio.newsignedtoolpro.shufa.ShufaFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "MainActivity";
	/**
	 * Fragments already added to the container; hideFragmentExcept hides every entry except the
	 * target.
	 */
	private List<Fragment> mFragmentList = new ArrayList<>();

	private TextView mTvTitle;
	private QianmingFragment mQianmingFragment;
	private GexingFragment mGexingFragment;
	private ShufaFragment mShufaFragment;
	private BFragment shiciFragment;

	/**
	 * The tab view currently marked selected. It is null until the first click, so onClick checks
	 * it before clearing the old selection.
	 */
	private View mSelView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Fragments restored after a recreation are not in mFragmentList, so they are removed and
		// initView adds the tabs anew.
		if (savedInstanceState != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (Fragment f : getSupportFragmentManager().getFragments()) {
				transaction.remove(f);
			}
			transaction.commitNow();
		}
		initView();
	}

	@Override
	public void onClick(View v) {
		// Clicking the already selected tab leaves its state alone. The switch below still runs,
		// but showFragment returns early for a fragment that is visible.
		if (mSelView != v) {
			if (mSelView != null) {
				mSelView.setSelected(false);
			}
			mSelView = v;
			mSelView.setSelected(true);
		}

		switch (v.getId()) {
			case R.id.main_qianming:
				showQianmingFragment();
				break;
			case R.id.main_gexing:
				showGexingFragment();
				break;
			case R.id.main_shufa:
				showShufaFragment();
				break;
			case R.id.main_shici:
				showShiciFragment();
				break;
		}
	}

	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.main_title);

		setViewClickListener(findViewById(R.id.main_qianming), this);
		setViewClickListener(findViewById(R.id.main_gexing), this);
		setViewClickListener(findViewById(R.id.main_shufa), this);
		setViewClickListener(findViewById(R.id.main_shici), this);
		setViewClickListener(findViewById(R.id.main_mine), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(MineActivity.class);
			}
		});

		// The click goes through onClick, so the first tab gets both its selected state and its
		// fragment at startup.
		findViewById(R.id.main_qianming).performClick();
	}

	private void showFragment(Fragment fragment) {
		// Repeated clicks on the current tab end here without committing a transaction.
		if (fragment.isVisible()) {
			return;
		}

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Example: Qianming, then Gexing, then Qianming again. The first two clicks take the add
		// branch and leave the list as [Qianming, Gexing]. The third takes this branch, hides
		// Gexing and shows Qianming.
		if (fragment.isAdded()) {
			hideFragmentExcept(fragment, transaction);
			transaction.show(fragment);
		} else {
			hideFragmentExcept(fragment, transaction);
			transaction.add(R.id.fragment_container, fragment);
			// Recording the fragment here is what lets later calls hide it. Each fragment enters
			// the list only once, in this branch.
			mFragmentList.add(fragment);
		}
		transaction.commit();
	}

	private void hideFragmentExcept(Fragment fragment, FragmentTransaction transaction) {
		for (Fragment f : mFragmentList) {
			if (f != fragment) {
				transaction.hide(f);
			}
		}
	}

	private void showQianmingFragment() {
		mTvTitle.setText(R.string.qianming_sheji);

		if (mQianmingFragment == null) {
			mQianmingFragment = new QianmingFragment();
		}
		showFragment(mQianmingFragment);
	}

	private void showGexingFragment() {
		mTvTitle.setText(R.string.gexing_qianming);

		if (mGexingFragment == null) {
			mGexingFragment = new GexingFragment();
		}
		showFragment(mGexingFragment);
	}

	private void showShiciFragment() {
		mTvTitle.setText(R.string.shici);

		if (shiciFragment == null) {
			shiciFragment = new BFragment();
		}
		showFragment(shiciFragment);
	}

	private void showShufaFragment() {
		mTvTitle.setText(R.string.shufa_jiaocheng);

		if (mShufaFragment == null) {
			mShufaFragment = new ShufaFragment();
		}
		showFragment(mShufaFragment);
	}
}
