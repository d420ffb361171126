package com.sollalix.zhuishushenqi.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.zhuishushenqi.R;

public class NewSearchActivity$SearchPromptAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<NewSearchActivity.SearchPromptAdapter.ViewHolder>
{
	/**
	 * Binds all four prompt row views by id. Each is required, so a layout missing any of these
	 * ids fails here.
	 */
	public void inject(ButterKnife.Finder finder, final NewSearchActivity.SearchPromptAdapter.ViewHolder target,
			Object source)
	{
		target.label = ((TextView) finder.findRequiredView(source, R.id.search_prompt_list_item,
				"field 'label'"));
		target.searchTag = ((ImageView) finder.findRequiredView(source, R.id.iv_search_tag, "field 'searchTag'"));
		target.leftSearchTag = ((ImageView) finder.findRequiredView(source, R.id.iv_search_result_tag,
				"field 'leftSearchTag'"));
		target.leftSearchGenderTag = ((ImageView) finder.findRequiredView(source,
				R.id.iv_search_gender_tag, "field 'leftSearchGenderTag'"));
	}

	/**
	 * Drops all four view references after unbinding.
	 */
	public void reset(NewSearchActivity.SearchPromptAdapter.ViewHolder target)
	{
		target.label = null;
		target.searchTag = null;
		target.leftSearchTag = null;
		target.leftSearchGenderTag = null;
	}
}
