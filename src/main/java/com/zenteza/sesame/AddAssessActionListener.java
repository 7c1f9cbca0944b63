package com.zenteza.sesame;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenteza.sesame.adapter.CountryListAdapter;
import com.zenteza.sesame.util.CommonUtils;

class AddAssessActionListener implements View.OnClickListener {

	final ZenteZaAddAssessActivity activity;

	AddAssessActionListener(ZenteZaAddAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.education_text2:
			if (!TextUtils.isEmpty(activity.educationEdit.getText().toString())) {
				Intent intent = new Intent(activity.appContext,
						ZenteZaAssessResultActivity.class);
				intent.putExtra("level", "7");
				intent.putExtra("nianji", activity.grade);
				intent.putExtra("stage_now", activity.currentStage);
				intent.putExtra("stage_target", CommonUtils.lookupValue(
						activity.educationEdit.getText().toString(),
						activity.targetStageList));
				intent.putExtra("language", CommonUtils.lookupValue(
						activity.languageEdit.getText().toString(),
						activity.languageList));
				intent.putExtra("cost_low", CommonUtils.lookupValue(
						activity.costEdit.getText().toString(),
						activity.costList));
				intent.putExtra("semester", CommonUtils.lookupValue(
						activity.yearsEdit.getText().toString(),
						activity.semesterList));
				intent.putExtra("immigrant", CommonUtils.lookupValue(
						activity.immigrantEdit.getText().toString(),
						activity.immigrantList));
				intent.putExtra("work_visa", CommonUtils.lookupValue(
						activity.visaEdit.getText().toString(),
						activity.visaList));
				activity.startActivityWithAnim(intent);
			} else {
				activity.showTip(activity.appContext, "现有学历");
			}

			break;
		case R.id.education_layout:
			CountryListAdapter adapter1 = new CountryListAdapter(
					activity.appContext, activity.educationItems);
			activity.showEducationPopup(activity.appContext, adapter1);
			break;
		case R.id.target_education_layout:
			if (!TextUtils.isEmpty(activity.educationEdit.getText().toString())) {
				CountryListAdapter adapter2 = new CountryListAdapter(
						activity.appContext, activity.targetStageItems);
				activity.showTargetStagePopup(activity.appContext, adapter2);
			} else {
				activity.showTip(activity.appContext, "现有学历");
			}
			break;
		case R.id.language_type_layout:
			if (!TextUtils.isEmpty(activity.educationEdit.getText().toString())) {
				if (!TextUtils.isEmpty(activity.languageEdit.getText()
						.toString())) {
					CountryListAdapter adapter = new CountryListAdapter(
							activity.appContext, activity.languageItems);
					activity.showLanguagePopup(activity.appContext, adapter);
				} else {
					activity.showTip(activity.appContext, "语种");
				}
			} else {
				activity.showTip(activity.appContext, "现有学历");
			}
			break;
		case R.id.cost_text:
			if (!TextUtils.isEmpty(activity.educationEdit.getText().toString())) {
				if (!TextUtils.isEmpty(activity.languageEdit.getText()
						.toString())) {
					if (!TextUtils.isEmpty(activity.costEdit.getText()
							.toString())) {
						CountryListAdapter adapter = new CountryListAdapter(
								activity.appContext, activity.costItems);
						activity.showCostPopup(activity.appContext, adapter);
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
		case R.id.foreign_years:
			if (!TextUtils.isEmpty(activity.educationEdit.getText().toString())) {
				if (!TextUtils.isEmpty(activity.languageEdit.getText()
						.toString())) {
					if (!TextUtils.isEmpty(activity.costEdit.getText()
							.toString())) {
						if (!TextUtils.isEmpty(activity.yearsEdit.getText()
								.toString())) {
							CountryListAdapter adapter = new CountryListAdapter(
									activity.appContext, activity.yearItems);
							activity.showYearPopup(activity.appContext, adapter);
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
		case R.id.immigrant_text:
			if (!TextUtils.isEmpty(activity.educationEdit.getText().toString())) {
				if (!TextUtils.isEmpty(activity.languageEdit.getText()
						.toString())) {
					if (!TextUtils.isEmpty(activity.costEdit.getText()
							.toString())) {
						if (!TextUtils.isEmpty(activity.yearsEdit.getText()
								.toString())) {
							if (!TextUtils.isEmpty(activity.immigrantEdit
									.getText().toString())) {
								CountryListAdapter adapter = new CountryListAdapter(
										activity.appContext,
										activity.immigrantItems);
								activity.showImmigrantPopup(activity.appContext,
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
