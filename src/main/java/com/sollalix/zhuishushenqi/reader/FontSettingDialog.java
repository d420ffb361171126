/*
 * Builds a single-choice font dialog from FontManager's list for the saved reader_font value, with
 * the font in use checked. A pick either starts that font's download or saves it as reader_font;
 * inside ReaderActivity it then reapplies the read mode so the new font shows.
 */
package com.sollalix.zhuishushenqi.reader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.fonts.FontDownloader;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.util.d.FontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the reader's font (FontManager states 2 installed, 4 in use); a font not yet installed (1)
 * is downloaded when picked, one being downloaded (3) is left out.
 */
public class FontSettingDialog extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        String current = com.arcsoft.hpay100.b.c.getPreference(getActivity(), "reader_font", "system_font_default");
        final List<FontDataModel> fonts = new ArrayList<FontDataModel>();
        List<String> names = new ArrayList<String>();
        int checked = 0;
        for (FontDataModel font : FontManager.getFontList(current))
        {
            if (font.getState() == 3)
                continue;
            // checked indexes fonts, not the source list, so skipped state-3 fonts move later rows
            // up. For example, [installed, downloading, in use] gives checked 1. With no state-4
            // font, row 0 stays checked.
            if (font.getState() == 4)
                checked = fonts.size();
            fonts.add(font);
            // Only fonts not yet installed show their size and price, joined after two spaces.
            names.add("system_font_default".equals(font.getFileName()) ? "系统字体"
                    : font.getState() == 1 ? font.getFileName() + "  " + font.getFileSize() + font.getPrice() : font.getFileName());
        }
        return new AlertDialog.Builder(getActivity()).setTitle("字体")
                .setSingleChoiceItems(names.toArray(new String[names.size()]), checked, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // which indexes fonts, which holds the same rows in the same order as
                        // names.
                        FontDataModel font = fonts.get(which);
                        dialog.dismiss();
                        if (font.getState() == 1)
                        {
                            FontDownloader.downloadFont(font.getDownUrl(), font, which);
                            return;
                        }
                        // The saved value is the file name plus its extension, not the bare name
                        // tested against the default above.
                        com.arcsoft.hpay100.b.c.putPreference(getActivity(), "reader_font", font.getFileName() + font.getFileNameExt());
                        if (getActivity() instanceof ReaderActivity)
                            new ReadModeChangeListener((ReaderActivity) getActivity()).onReadModeChanged();
                    }
                }).create();
    }
}
