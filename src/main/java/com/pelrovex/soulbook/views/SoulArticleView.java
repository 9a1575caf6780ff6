/*
 * Fills an inflated article card from an Article model and makes a tap on the card open the
 * article's URL. The constructor inflates the layout and caches the child views, so setArticle can
 * be called again later to rebind the card. Each text row is hidden when its value is missing. The
 * first image URL is loaded with a spinner, and a placeholder is shown when there is none. A null
 * article hides the whole card.
 */
package com.pelrovex.soulbook.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvavio.model.Article;
import com.pelrovex.soulbook.stories.listeners.ImageListener;
import com.pelrovex.soulbook.util.CustomTabHelper;
import com.pelrovex.soulbook.util.SoulArticleFlexImageVideoView;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import java.io.File;

public class SoulArticleView extends LinearLayout {
    Context context;
    private TextView titleView, descriptionView, domainView;
    private SoulArticleFlexImageVideoView imageView;
    private View dummyView;
    private ProgressBar progressBar;

    public SoulArticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void initViews() {
        // Inflating with this view as root and attachToRoot true adds the layout's children to
        // this LinearLayout and returns this view, so the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.article_layout, this, true);
        titleView = view.findViewById(R.id.textArticleTitle);
        descriptionView = view.findViewById(R.id.textArticleDescription);
        domainView = view.findViewById(R.id.textArticledomain);
        FrameLayout loaderLay = view.findViewById(R.id.loaderLay);
        imageView = view.findViewById(R.id.imageArticle);
        dummyView = view.findViewById(R.id.viewDummy);
        progressBar = view.findViewById(R.id.progressBarVideo);
    }

    public void setArticle(final Article article) {
        if(null!=article) {
            setVisibility(View.VISIBLE);
            // The title is parsed as HTML so its markup is rendered, while the text below is set
            // as plain text.
            if (article.getTitle() != null && !TextUtils.isEmpty(article.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(Html.fromHtml(article.getTitle()));
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (article.getText() != null && !TextUtils.isEmpty(article.getText())){
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(article.getText());
            }
            else{
                descriptionView.setVisibility(View.GONE);
            }
            // Only null hides the domain row, so an empty domain still shows it, unlike the title
            // and text.
            if (article.getDomain() != null){
                domainView.setVisibility(View.VISIBLE);
                domainView.setText(article.getDomain());
            }
            else {
                domainView.setVisibility(View.GONE);
            }


            // Only the first image URL is used, and it must be present and non-empty; otherwise
            // the placeholder branch runs.
            if (null != article.getImageUrls() && article.getImageUrls().size() > 0 && null != article.getImageUrls().get(0) && !TextUtils.isEmpty(article.getImageUrls().get(0))) {
                imageView.setVisibility(View.VISIBLE);
                dummyView.setVisibility(View.GONE);
                // The spinner stays up until the listener reports success, failure or clearing,
                // and each of those callbacks hides it.
                progressBar.setVisibility(View.VISIBLE);
                // The domain can still be null here, because the checks above do not require it.
                String finalUrl = Utils.buildUrl(article.getDomain(), article.getImageUrls().get(0));
                imageView.loadImage(finalUrl, com.selrario.app.R.color.image_load_color, new ImageListener() {
                    @Override
                    public void onLoadFailed() {
                        getProgressBar(SoulArticleView.this).setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadCleared() {
                        getProgressBar(SoulArticleView.this).setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(Bitmap imageResource, File file) {
                        getProgressBar(SoulArticleView.this).setVisibility(View.GONE);
                    }
                });
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.no_preview_image);
                dummyView.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on each bind and captures this article. A null or empty URL
            // makes the tap do nothing.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != article && !TextUtils.isEmpty(article.getUrl())) {
                        Uri webpage = Uri.parse(article.getUrl());
                        CustomTabHelper customTabActivityHelper = new CustomTabHelper(context);
                        customTabActivityHelper.openUrl(webpage);
                    }
                }
            });
        }else {
            setVisibility(View.GONE);
            descriptionView.setVisibility(View.GONE);
        }
    }
    /**
     * The image callbacks above pass in the outer instance to reach its spinner.
     */
    static ProgressBar getProgressBar(SoulArticleView view) {
       return  view.progressBar;
    }
}
