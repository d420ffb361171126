package com.sollalix.zhuishushenqi.reader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.util.d.FontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the reader's font among the installed ones (FontManager states 2 installed, 4 in use).
 */
public class FontSettingDialog extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        String current = com.arcsoft.hpay100.b.c.e(getActivity(), "reader_font", "system_font_default");
        final List<String> files = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        int checked = 0;
        for (FontDataModel font : FontManager.getFontList(current))
        {
            if (font.getState() != 2 && font.getState() != 4)
                continue;
            if (font.getState() == 4)
                checked = files.size();
            files.add(font.getFileName() + font.getFileNameExt());
            names.add("system_font_default".equals(font.getFileName()) ? "系统字体" : font.getFileName());
        }
        return new AlertDialog.Builder(getActivity()).setTitle("字体")
                .setSingleChoiceItems(names.toArray(new String[names.size()]), checked, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        com.arcsoft.hpay100.b.c.f(getActivity(), "reader_font", files.get(which));
                        dialog.dismiss();
                        if (getActivity() instanceof ReaderActivity)
                            new ReadModeChangeListener((ReaderActivity) getActivity()).onReadModeChanged();
                    }
                }).create();
    }
}
