/*
 * Handles taps on the add-assessment screen. The confirm button packs the selections into an
 * Intent for ZenteZaAssessResultActivity, and each row button opens its choice popup. Each later
 * row needs more of the earlier inputs to hold text before its popup opens. If one is empty, a tip
 * names the earliest empty field. Displayed text becomes the value sent onward through
 * CommonUtils.lookupValue, checked against the lookup collection paired with that input.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenteza.sesame.adapter.CountryListAdapter;
import com.zenteza.sesame.util.CommonUtils;

class AddAssessActionListener implements View.OnClickListener {

	/**
	 * Screen whose inputs, lookup collections and popups this listener reads and drives; every
	 * case goes through it.
	 */
	final ZenteZaAddAssessActivity activity;

	AddAssessActionListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_confirm:
			// Only the first input gates the confirm. The other five are passed to lookupValue as
			// whatever text they hold, empty included.
			if (!TextUtils.isEmpty(activity.firstInput.getText().toString())) {
				Intent intent = new Intent(activity.appContext,
						ZenteZaAssessResultActivity.class);
				// level is the fixed string "7" for every request from this screen. nianji and
				// stage_now are copied straight from activity fields, not looked up.
				intent.putExtra("level", "7");
				intent.putExtra("nianji", activity.grade);
				intent.putExtra("stage_now", activity.typeCode);
				// Each looked-up extra pairs one input's displayed text with its own collection:
				// first to third use firstLookup to thirdLookup, and fourth to sixth use itemsK,
				// itemsJ and itemsI.
				intent.putExtra("stage_target", CommonUtils.lookupValue(
						activity.firstInput.getText().toString(),
						activity.firstLookup));
				intent.putExtra("language", CommonUtils.lookupValue(
						activity.secondInput.getText().toString(),
						activity.secondLookup));
				intent.putExtra("cost_low", CommonUtils.lookupValue(
						activity.thirdInput.getText().toString(),
						activity.thirdLookup));
				intent.putExtra("semester", CommonUtils.lookupValue(
						activity.fourthInput.getText().toString(),
						activity.itemsK));
				intent.putExtra("immigrant", CommonUtils.lookupValue(
						activity.fifthInput.getText().toString(),
						activity.itemsJ));
				intent.putExtra("work_visa", CommonUtils.lookupValue(
						activity.sixthInput.getText().toString(),
						activity.itemsI));
				activity.startActivityWithAnim(intent);
			} else {
				// The tip label names the field that must be filled first. The same labels recur
				// below in input order.
				activity.showTip(activity.appContext, "现有学历");
			}

			break;
		// The n row has no precondition. It always opens its popup, built from a new adapter over
		// namesN on each tap.
		case R.id.add_assess_n:
			CountryListAdapter adapter1 = new CountryListAdapter(
					activity.appContext, activity.namesN);
			activity.showPopupN(activity.appContext, adapter1);
			break;
		case R.id.add_assess_m:
			// From here on, each row requires all earlier inputs. The m row needs only the first.
			if (!TextUtils.isEmpty(activity.firstInput.getText().toString())) {
				CountryListAdapter adapter2 = new CountryListAdapter(
						activity.appContext, activity.namesM);
				activity.showPopupM(activity.appContext, adapter2);
			} else {
				activity.showTip(activity.appContext, "现有学历");
			}
			break;
		// The checks are nested in input order, so the tip is for the earliest empty input. For
		// example, with the first filled and the second empty, this shows the 语种 tip even if later
		// inputs are empty too.
		case R.id.add_assess_l:
			if (!TextUtils.isEmpty(activity.firstInput.getText().toString())) {
				if (!TextUtils.isEmpty(activity.secondInput.getText()
						.toString())) {
					CountryListAdapter adapter = new CountryListAdapter(
							activity.appContext, activity.namesL);
					activity.showPopupL(activity.appContext, adapter);
				} else {
					activity.showTip(activity.appContext, "语种");
				}
			} else {
				activity.showTip(activity.appContext, "现有学历");
			}
			break;
		// Adds the third input to the chain. An empty third shows the 费用区间 tip.
		case R.id.add_assess_k:
			if (!TextUtils.isEmpty(activity.firstInput.getText().toString())) {
				if (!TextUtils.isEmpty(activity.secondInput.getText()
						.toString())) {
					if (!TextUtils.isEmpty(activity.thirdInput.getText()
							.toString())) {
						CountryListAdapter adapter = new CountryListAdapter(
								activity.appContext, activity.namesK);
						activity.showPopupK(activity.appContext, adapter);
					} else {
						activity.showTip(activity.appContext, "费用区间");
					}
				} else {
					activity.showTip(activity.appContext, "语种");
				}
			} else {
				activity.showTip(activity.appContext, "现有学历");
			}

			break;
		// Adds the fourth input to the chain. An empty fourth shows the 留学年限 tip.
		case R.id.add_assess_j:
			if (!TextUtils.isEmpty(activity.firstInput.getText().toString())) {
				if (!TextUtils.isEmpty(activity.secondInput.getText()
						.toString())) {
					if (!TextUtils.isEmpty(activity.thirdInput.getText()
							.toString())) {
						if (!TextUtils.isEmpty(activity.fourthInput.getText()
								.toString())) {
							CountryListAdapter adapter = new CountryListAdapter(
									activity.appContext, activity.namesJ);
							activity.showPopupJ(activity.appContext, adapter);
						} else {
							activity.showTip(activity.appContext, "留学年限");
						}
					} else {
						activity.showTip(activity.appContext, "费用区间");
					}
				} else {
					activity.showTip(activity.appContext, "语种");
				}
			} else {
				activity.showTip(activity.appContext, "现有学历");
			}

			break;
		// The deepest chain: all five earlier inputs must hold text before namesI is shown. An
		// empty fifth shows the 移民需求 tip.
		case R.id.add_assess_i:
			if (!TextUtils.isEmpty(activity.firstInput.getText().toString())) {
				if (!TextUtils.isEmpty(activity.secondInput.getText()
						.toString())) {
					if (!TextUtils.isEmpty(activity.thirdInput.getText()
							.toString())) {
						if (!TextUtils.isEmpty(activity.fourthInput.getText()
								.toString())) {
							if (!TextUtils.isEmpty(activity.fifthInput
									.getText().toString())) {
								CountryListAdapter adapter = new CountryListAdapter(
										activity.appContext,
										activity.namesI);
								activity.showPopupI(activity.appContext,
										adapter);
							} else {
								activity.showTip(activity.appContext, "移民需求");
							}
						} else {
							activity.showTip(activity.appContext, "留学年限");
						}
					} else {
						activity.showTip(activity.appContext, "费用区间");
					}
				} else {
					activity.showTip(activity.appContext, "语种");
				}
			} else {
				activity.showTip(activity.appContext, "现有学历");
			}

			break;
		default:
			break;
		}
	}

}
