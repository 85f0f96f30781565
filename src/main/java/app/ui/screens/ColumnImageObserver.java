/*
 * Picks the picture for a home column whenever the observed menu entity changes. With no class
 * code it loads the column's own image. Otherwise it parses the code to a target number and takes
 * the first class image in the dynamic content whose target equals it. It falls back to the column
 * image when no entry matches. Every load goes through GlideImageLoader into the view's
 * image_view.
 */
package app.ui.screens;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.core2.GlideImageLoader;
import app.core2.LessonCodes;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.db.entities.MenuEntity;
import ir.brilabex.zangemadrese.data.model.appconfig.Column;
import ir.brilabex.zangemadrese.data.model.appconfig.DynamicContent;

public final class ColumnImageObserver implements Observer {
    public final Column column;
    public final View view;
    public final DynamicContent dynamicContent;

    public ColumnImageObserver(Column column, View view, DynamicContent dynamicContent) {
        this.column = column;
        this.view = view;
        this.dynamicContent = dynamicContent;
    }

    @Override
    public final void onChanged(Object obj) {
        MenuEntity entity = (MenuEntity) obj;
        // A null entity is handled the same way as an entity with an empty class code.
        String classCode = entity == null ? null : entity.getClassCode();
        if (classCode == null || classCode.length() == 0) {
            AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.image_view);
            GlideImageLoader.INSTANCE.loadImage(column.getImage(), imageView);
        } else {
            int target = LessonCodes.INSTANCE.parseCode(classCode, 0);
            DynamicContent.ClassImage image = null;
            Iterable classImages = dynamicContent.getClassImages();
            // A null class image list leaves image null, so the column image is used.
            if (classImages != null) {
                // The first match wins, so duplicate targets resolve to the earliest entry in the
                // list.
                for (Object item : classImages) {
                    if (((DynamicContent.ClassImage) item).getTarget() == target) {
                        image = (DynamicContent.ClassImage) item;
                        break;
                    }
                }
            }
            // Falls back to the column image when no class image matches
            if (image == null) {
                AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.image_view);
                GlideImageLoader.INSTANCE.loadImage(column.getImage(), imageView);
            } else {
                AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.image_view);
                GlideImageLoader.INSTANCE.loadImage(image.getImage(), imageView);
            }
        }
    }
}
