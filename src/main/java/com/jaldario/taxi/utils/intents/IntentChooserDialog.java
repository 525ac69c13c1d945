package com.jaldario.taxi.utils.intents;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.taptaxi.terminal.R;

import util.ParcelUtils;

/**
 * Показывает диалог со списком намерений, которые может обработать приложение.
 * Не будет создаваться вариант по умолчанию! Все экземпляры рассматриваются как равные.
 * Аргументы для диалога создаются через newInstance, в противном случае могут
 * возникнуть проблемы при пересоздании диалога например при смене ориентации экрана.
 */
public class IntentChooserDialog extends DialogFragment {
    /**
     * Массив объектов.
     */
    protected IntentItem[] intents;
    /**
     * Код запроса.
     */
    protected int requestCode;
    /**
     * Заголовок диалога.
     */
    protected String title;
    protected int iconResId;

    /**
     * Получить аргументы диалога.
     *
     * @param intents           массив с объектами намерения.
     * @param title             заголовок диалога.
     * @param requestCode       код запроса.
     * @param appIconResourceId идентификатор иконки.
     * @return аргументы для диалога.
     */
    public static Bundle newInstance(IntentItem[] intents,
                                     String title,
                                     int requestCode,
                                     int appIconResourceId) {
        Bundle b = new Bundle();

        // These keys must match the ones read in readArguments. Pass the bundle to setArguments so
        // the values survive when the fragment is recreated.
        b.putParcelableArray("intents", intents);
        b.putString("title", title);
        b.putInt("request_code", requestCode);
        b.putInt("appIconResourceId", appIconResourceId);

        return b;
    }

    /**
     * Построить диалог.
     *
     * @return диалог.
     */
    private AlertDialog buildDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setIcon(iconResId);
        builder.setTitle(title);

        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        // The fields are already filled from the arguments by the time this runs, because
        // onCreateDialog reads them first.
        final ArrayAdapter<IntentItem> adapter = new IntentItemAdapter(getActivity(), intents);

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                final IntentItem item2 = adapter.getItem(item);
                // The result goes to the hosting activity's onActivityResult with requestCode, not
                // to this fragment. Picking a list item also closes the dialog.
                getActivity().startActivityForResult(item2.getIntent(), requestCode);
            }
        });

        return builder.create();
    }

    /**
     * Создание диалога.
     *
     * @param savedInstanceState предыдущее состояние.
     * @return созданный диалог.
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fields are reloaded from the arguments on every creation, including after a rotation, so
        // nothing depends on saved instance state.
        readArguments();
        return buildDialog();
    }

    /**
     * Чтение аргументов.
     */
    protected void readArguments() {
        final Bundle args = getArguments();
        Parcelable[] parcelableArray = args.getParcelableArray("intents");
        // The bundle returns a Parcelable[], which cannot be cast to IntentItem[], so a typed
        // array of the same length is passed in to be filled.
        intents = ParcelUtils.castArray(parcelableArray, new IntentItem[parcelableArray.length]);
        title = args.getString("title");
        requestCode = args.getInt("request_code");
        iconResId = args.getInt("appIconResourceId");
    }
}
