/*
 * Feeds a ViewPager with one onboarding page per SplashModel. Each page inflates a layout holding
 * a picture and two text lines, fills it from the model and is added to the pager container;
 * destroyItem removes it again. The inflated view itself is the key object the pager tracks, which
 * is why isViewFromObject compares by identity.
 */
package com.pelrovex.soulbook.registration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelrovex.soulbook.authentication.model.SplashModel;

import in.dorvavio.mobile.R;

import java.util.List;

public class OnBoardingAdapter extends PagerAdapter {

    private Context context;
    private List<SplashModel> splashItems;

    public OnBoardingAdapter(Context context, List<SplashModel> splashItems) {
        this.context = context;
        this.splashItems = splashItems;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return splashItems != null ? splashItems.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.layout_onboard_pic, container, false);

        ImageView imgPicture = layout.findViewById(R.id.imgPicture);
        TextView lblTitle1 = layout.findViewById(R.id.lblTitle1);
        TextView lblTitle2 = layout.findViewById(R.id.lblTitle2);

        // A null entry still yields a page, shown with the layout's default contents.
        SplashModel splashModel = splashItems.get(position);

        if (splashModel != null) {
            if (splashModel.getDrawable() != null) {
                // getDrawable holds a resource id, and it is set as the view's background, not as
                // its image source.
                imgPicture.setBackground(context.getDrawable(splashModel.getDrawable()));
            }
            if (!TextUtils.isEmpty(splashModel.getTitle())) {
                lblTitle1.setText(splashModel.getTitle());
            }
            if (!TextUtils.isEmpty(splashModel.getDesc())) {
                lblTitle2.setText(splashModel.getDesc());
            }
        }

        // Adding the view here is required, since the pager only removes it again in destroyItem.
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
