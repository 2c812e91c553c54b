package com.evtaria.cjdzbreading.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.dao.entity.ChaptersDao;

import java.util.List;

/**
 * The chapters of a course, one row each: the name, and a check mark on the selected chapter.
 */
public class CourseDetailAdapter extends BaseQuickAdapter<ChaptersDao, BaseViewHolder> {

    public CourseDetailAdapter(List<ChaptersDao> data) {
        super(R.layout.item_course_detail_chapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChaptersDao item) {
        helper.setText(R.id.tv_chapter_name, item.getChapterName())
                .setChecked(R.id.cb_chapter_check, item.isCheck());
    }
}
