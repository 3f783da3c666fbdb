package com.talnovan.jiankangbao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AutoSplitTextView extends TextView {
    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoSplitEnabled(boolean enabled){
        autoSplitEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Splits only when both dimensions are exact and the view has already been laid out once,
        // because splitting needs the current content width from getWidth().
        if(View.MeasureSpec.getMode(widthMeasureSpec)==View.MeasureSpec.EXACTLY
                && View.MeasureSpec.getMode(heightMeasureSpec)== View.MeasureSpec.EXACTLY
                && getWidth()>0 && getHeight()>0 && autoSplitEnabled){
            String splitText = splitText(this);
            if(!TextUtils.isEmpty(splitText))
                setText(splitText);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Rebuilds the text with explicit line breaks at character boundaries so that each line fits
     * the content width. Existing line breaks are kept as paragraph limits.
     */
    private String splitText(TextView tv) {
        String text = tv.getText().toString();
        Paint tvPaint = tv.getPaint();
        // Content width excludes horizontal padding. For example, 300px wide with 10px padding on
        // each side leaves 280px.
        float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        // 按行切分原换行符
        String[] paragraphs = text.replaceAll("\r", "").split("\n", -1);
        // 处理每个段落（原换行符分隔的每一行）
        StringBuilder fixedText = new StringBuilder();
        for (String paragraph : paragraphs) {
            float textLineWidth = tvPaint.measureText(paragraph);
            if(textLineWidth<=tvWidth){
                // 整段不超宽
                fixedText.append(paragraph);
            } else {
                // 该段落自动拆分处理
                float lineWidth = 0;
                // On overflow a newline is emitted, and j-- makes the same character start the
                // next line, with the width reset to 0. A character wider than the whole line
                // stands alone on its line.
                for (int j = 0; j!= paragraph.length(); ++j) {
                    char ch = paragraph.charAt(j);
                    float chWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += chWidth;
                    if (lineWidth <= tvWidth || lineWidth == chWidth) {
                        fixedText.append(ch);
                    } else {
                        // 超宽，手动换行
                        fixedText.append("\n");
                        // 词位置指针回退
                        j--;
                        lineWidth = 0;
                    }
                }
            }
            // Every paragraph gets a trailing newline. The last one is removed below; a text that
            // ends with a newline has an empty last paragraph, so its own newlines all stay.
            fixedText.append("\n");
        }
        // 删掉最后一个多加的换行符"\n"
        fixedText.deleteCharAt(fixedText.length()-1);
        return fixedText.toString();
    }

}
