/*
 * Shows a list of courses in a RecyclerView. setCourses copies the given list into the adapter's
 * own list and redraws every row. onBindViewHolder fills each card's name and cover through
 * ImageLoader, and a tap passes that row's course to whichever listener is set at that moment.
 */
package com.evtaria.cjdzbreading.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaria.cjdzbreading.R;
import com.evtaria.cjdzbreading.common.image.ImageLoader;
import com.evtaria.cjdzbreading.model.entity.ReadingCourses;

import java.util.ArrayList;
import java.util.List;

/**
 * The course cards of the grid: cover and name; a tap hands the course to the listener.
 */
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseHolder> {

    public interface OnCourseClickListener {
        void onCourseClick(ReadingCourses course);
    }

    private final Context context;
    /**
     * The adapter keeps its own list, so later changes to the caller's list are not seen until
     * setCourses is called again.
     */
    private final List<ReadingCourses> courses = new ArrayList<>();
    private OnCourseClickListener listener;

    public CourseListAdapter(Context context) {
        this.context = context;
    }

    public void setOnCourseClickListener(OnCourseClickListener listener) {
        this.listener = listener;
    }

    public void setCourses(List<ReadingCourses> list) {
        courses.clear();
        // A null list empties the grid.
        if (list != null) {
            courses.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(context).inflate(R.layout.item_course_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        ReadingCourses course = courses.get(position);
        holder.nameView.setText(course.getName());
        ImageLoader.getInstance().loadImage(context, course.getCourseImage(), holder.coverView);
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets the taps; with none set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCourseClick(course);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView nameView;

        CourseHolder(View itemView) {
            super(itemView);
            // Each holder looks up its views once, and they are reused on every bind.
            coverView = itemView.findViewById(R.id.iv_course_cover);
            nameView = itemView.findViewById(R.id.tv_course_name);
        }
    }
}
