/*
 * Stacks the child views of a RelativeLayout vertically in one of five fixed row sequences by
 * rewriting each child's BELOW rule. setItemsOrder picks a sequence of string keys and hands it to
 * applyRowOrder. That method places each OrderInfoRow under the row whose key comes before its own
 * in the sequence, and places every other child under the sequence's last row. The static
 * rowIdByKey table turns keys into view ids for previousRowId and lastRowId. An anchor id of 0
 * means no BELOW anchor, so the first row of a sequence sits at the top.
 */
package com.jaldario.taxi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.IntDef;

import com.taptaxi.terminal.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderItemContainer extends RelativeLayout {
    /**Classic order*/
    public static final int classicOrder = 0;

    /**Classic current order*/
    public static final int classicCurrentOrder = 1;

    /**Fix order*/
    public static final int fixOrder = 2;

    /**Fix current order*/
    public static final int fixCurrentOrder = 3;
    
    /**
     * Bridge order: the classic sequence with the payment row moved up to second place, directly
     * after the customer row.
     */
    public static final int bridgeOrder = 5;

    /**Leaves the rows as they are*/
    public static final int unchangedOrder = 4;

    @IntDef({classicOrder, classicCurrentOrder, fixOrder, fixCurrentOrder})
    @Retention(RetentionPolicy.SOURCE)
    @interface LastRowKeyAnnotation {}

    /**
     * Values that lastRowId and previousRowId may return: any row view id, or 0 when a row gets no
     * row above it.
     */
    @IntDef({R.id.customer_row, R.id.payment_row, R.id.customer_distance_row, R.id.address_row, R.id.time_row,
            R.id.comment_row, R.id.to_row, R.id.there_row, R.id.points_row, R.id.distance_row,
            R.id.tariff_row, R.id.type_row, R.id.rush_row, R.id.bonus_row, R.id.price_row,
            R.id.source_row, R.id.created_row, 0 /*When row not found*/})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LastRowIdAnnotation {}

    /**
     * Row keys serve only as entries in the order lists and as rowIdByKey keys, compared with
     * equals, so their text just has to be distinct.
     */
    public static final String customerRow = "customer.row";
    public static final String paymentRow = "payment.row";
    public static final String customerDistanceRow = "customer.distance.row";
    public static final String addressRow = "address.row";
    public static final String timeRow = "time.row";
    public static final String commentRow = "comment.row";
    public static final String distanceRow = "distance.row";
    public static final String toRow = "to.row";
    public static final String thereRow = "there.row";
    public static final String pointsRow = "points.row";
    public static final String tariffRow = "tariff.row";
    public static final String typeRow = "type.row";
    public static final String rushRow = "rush.row";
    public static final String bonusRow = "bonus.row";
    public static final String priceRow = "price.row";
    public static final String sourceRow = "source.row";
    public static final String createdRow = "created.row";

    /**
     * Maps each of the 17 row keys to its view id; lastRowId and previousRowId unbox the lookup
     * result, so every key placed in an order list must have an entry here or the lookup throws
     * NullPointerException.
     */
    public static final Map<String, Integer> rowIdByKey = new HashMap<>();
    static{
        rowIdByKey.put(customerRow, R.id.customer_row);
        rowIdByKey.put(customerDistanceRow, R.id.customer_distance_row);
        rowIdByKey.put(addressRow, R.id.address_row);
        rowIdByKey.put(timeRow, R.id.time_row);
        rowIdByKey.put(commentRow, R.id.comment_row);
        rowIdByKey.put(distanceRow, R.id.distance_row);
        rowIdByKey.put(toRow, R.id.to_row);
        rowIdByKey.put(tariffRow, R.id.tariff_row);
        rowIdByKey.put(paymentRow, R.id.payment_row);
        rowIdByKey.put(typeRow, R.id.type_row);
        rowIdByKey.put(bonusRow, R.id.bonus_row);
        rowIdByKey.put(rushRow, R.id.rush_row);
        rowIdByKey.put(priceRow, R.id.price_row);
        rowIdByKey.put(thereRow, R.id.there_row);
        rowIdByKey.put(pointsRow, R.id.points_row);
        rowIdByKey.put(sourceRow, R.id.source_row);
        rowIdByKey.put(createdRow, R.id.created_row);
    }

    public OrderItemContainer(Context context) {
        super(context);
    }

    public OrderItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the element at the final index, which is the list's last key (createdRow for every
     * sequence built below); an empty list yields customerRow.
     */
    private String lastRowKey(List<String> rowOrder){
        for (int i = 0; i < rowOrder.size(); i++){
            if (i == rowOrder.size() - 1)
                return rowOrder.get(i);
        }

        return customerRow;
    }

    /**
     * Finds the first occurrence of key and returns the key just before it; when key is at index 0
     * it returns key itself, and when key is absent it returns customerRow, e.g. addressRow in the
     * classic list gives customerDistanceRow.
     */
    private String previousRowKey(String key, List<String> rowOrder){
        for (int i = 0; i < rowOrder.size(); i++){
            String k = rowOrder.get(i);
            if (k.equals(key))
                return i > 0 ? rowOrder.get(i - 1) : key;
        }

        return customerRow;
    }

    /**
     * Anchor id for children that are not OrderInfoRow, putting them below the sequence's last
     * row.
     */
    @LastRowIdAnnotation
    private int lastRowId(List<String> rowOrder){
        return rowIdByKey.get(lastRowKey(rowOrder));
    }

    /**
     * For a known row id, looks up the id of the preceding key and returns 0 when that id equals
     * the row's own id, which happens when the row is first in the sequence or is the customer row
     * missing from it. A row missing from the sequence falls back to customerRow and is anchored
     * below customer_row; for example, in the classic current order customer_distance_row goes
     * below customer_row. Ids outside the table give 0 through the default branch.
     */
    @LastRowIdAnnotation
    private int previousRowId(@IdRes int currentId, List<String> rowOrder){
        switch (currentId){
            case R.id.customer_row:
                return R.id.customer_row != rowIdByKey.get(previousRowKey(customerRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(customerRow, rowOrder)) : 0;
            case R.id.customer_distance_row:
                return R.id.customer_distance_row != rowIdByKey.get(previousRowKey(customerDistanceRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(customerDistanceRow, rowOrder)) : 0;
            case R.id.address_row:
                return R.id.address_row != rowIdByKey.get(previousRowKey(addressRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(addressRow, rowOrder)) : 0;
            case R.id.time_row:
                return R.id.time_row != rowIdByKey.get(previousRowKey(timeRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(timeRow, rowOrder)) : 0;
            case R.id.comment_row:
                return R.id.comment_row != rowIdByKey.get(previousRowKey(commentRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(commentRow, rowOrder)) : 0;
            case R.id.distance_row:
                return R.id.distance_row != rowIdByKey.get(previousRowKey(distanceRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(distanceRow, rowOrder)) : 0;
            case R.id.to_row:
                return R.id.to_row != rowIdByKey.get(previousRowKey(toRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(toRow, rowOrder)) : 0;
            case R.id.tariff_row:
                return R.id.tariff_row != rowIdByKey.get(previousRowKey(tariffRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(tariffRow, rowOrder)) : 0;
            case R.id.payment_row:
                return R.id.payment_row != rowIdByKey.get(previousRowKey(paymentRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(paymentRow, rowOrder)) : 0;
            case R.id.type_row:
                return R.id.type_row != rowIdByKey.get(previousRowKey(typeRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(typeRow, rowOrder)) : 0;
            case R.id.bonus_row:
                return R.id.bonus_row != rowIdByKey.get(previousRowKey(bonusRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(bonusRow, rowOrder)) : 0;
            case R.id.rush_row:
                return R.id.rush_row != rowIdByKey.get(previousRowKey(rushRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(rushRow, rowOrder)) : 0;
            case R.id.price_row:
                return R.id.price_row != rowIdByKey.get(previousRowKey(priceRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(priceRow, rowOrder)) : 0;
            case R.id.there_row:
                return R.id.there_row != rowIdByKey.get(previousRowKey(thereRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(thereRow, rowOrder)) : 0;
            case R.id.points_row:
                return R.id.points_row != rowIdByKey.get(previousRowKey(pointsRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(pointsRow, rowOrder)) : 0;
            case R.id.source_row:
                return R.id.source_row != rowIdByKey.get(previousRowKey(sourceRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(sourceRow, rowOrder)) : 0;
            case R.id.created_row:
                return R.id.created_row != rowIdByKey.get(previousRowKey(createdRow, rowOrder)) ?
                        rowIdByKey.get(previousRowKey(createdRow, rowOrder)) : 0;
            default:
                return 0;
        }
    }

    /**
     * Full sequence of all 17 keys; each call builds a new list.
     */
    private List<String> getOrderByClassic(){
        List<String> res = new ArrayList<>();
        res.add(customerRow);
        res.add(customerDistanceRow);
        res.add(addressRow);
        res.add(timeRow);
        res.add(commentRow);
        res.add(toRow);
        res.add(thereRow);
        res.add(pointsRow);
        res.add(distanceRow);
        res.add(tariffRow);
        res.add(paymentRow);
        res.add(typeRow);
        res.add(rushRow);
        res.add(bonusRow);
        res.add(priceRow);
        res.add(sourceRow);
        res.add(createdRow);
        return res;
    }

    /**
     * 14 keys: the customer distance, there and points rows are left out, distance comes before
     * to, and bonus comes before rush.
     */
    private List<String> getOrderByClassicCurrent(){
        List<String> res = new ArrayList<>();
        res.add(customerRow);
        res.add(addressRow);
        res.add(timeRow);
        res.add(commentRow);
        res.add(distanceRow);
        res.add(toRow);
        res.add(tariffRow);
        res.add(paymentRow);
        res.add(typeRow);
        res.add(bonusRow);
        res.add(rushRow);
        res.add(priceRow);
        res.add(sourceRow);
        res.add(createdRow);
        return res;
    }

    /**
     * All 17 keys as in classic, except that price and type move up to follow points directly.
     */
    private List<String> getOrderByFix(){
        List<String> res = new ArrayList<>();
        res.add(customerRow);
        res.add(customerDistanceRow);
        res.add(addressRow);
        res.add(timeRow);
        res.add(commentRow);
        res.add(toRow);
        res.add(thereRow);
        res.add(pointsRow);
        res.add(priceRow);
        res.add(typeRow);
        res.add(distanceRow);
        res.add(tariffRow);
        res.add(paymentRow);
        res.add(rushRow);
        res.add(bonusRow);
        res.add(sourceRow);
        res.add(createdRow);
        return res;
    }

    /**
     * 14 keys, leaving out the same three rows as classic current, with price and type placed
     * directly after to.
     */
    private List<String> getOrderByFixCurrent(){
        List<String> res = new ArrayList<>();
        res.add(customerRow);
        res.add(addressRow);
        res.add(timeRow);
        res.add(commentRow);
        res.add(distanceRow);
        res.add(toRow);
        res.add(priceRow);
        res.add(typeRow);
        res.add(tariffRow);
        res.add(paymentRow);
        res.add(bonusRow);
        res.add(rushRow);
        res.add(sourceRow);
        res.add(createdRow);
        return res;
    }

    /**
     * All 17 keys, same order as classic except for the payment row's position.
     */
    private List<String> getOrderByBridge(){
        List<String> res = new ArrayList<>();
        res.add(customerRow);
        res.add(paymentRow);
        res.add(customerDistanceRow);
        res.add(addressRow);
        res.add(timeRow);
        res.add(commentRow);
        res.add(toRow);
        res.add(thereRow);
        res.add(pointsRow);
        res.add(distanceRow);
        res.add(tariffRow);
        res.add(typeRow);
        res.add(rushRow);
        res.add(bonusRow);
        res.add(priceRow);
        res.add(sourceRow);
        res.add(createdRow);
        return res;
    }

    /**
     * Rewrites the BELOW rule of every child against the given sequence; in classic order,
     * address_row is set below customer_distance_row and any non-row child below created_row.
     */
    private void applyRowOrder(List<String> rowOrder){
        for (int i = 0; i < getChildCount(); i++){
            // The cast relies on RelativeLayout giving its children RelativeLayout.LayoutParams.
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            // 0 is RelativeLayout's value for no anchor.
            params.addRule(RelativeLayout.BELOW, 0);

            // Only OrderInfoRow children are chained by sequence; any other child is anchored
            // beneath the last row.
            if (getChildAt(i) instanceof OrderInfoRow)
                params.addRule(RelativeLayout.BELOW, previousRowId(getChildAt(i).getId(), rowOrder));
            else
                params.addRule(RelativeLayout.BELOW, lastRowId(rowOrder));
        }
    }

    /**
     * unchangedOrder and any unknown value reach the default branch and leave every child's rules
     * as they were.
     */
    public void setItemsOrder(int rowOrderId){
        switch (rowOrderId){
            case classicOrder:
                applyRowOrder(getOrderByClassic());
                break;
            case classicCurrentOrder:
                applyRowOrder(getOrderByClassicCurrent());
                break;
            case fixOrder:
                applyRowOrder(getOrderByFix());
                break;
            case fixCurrentOrder:
                applyRowOrder(getOrderByFixCurrent());
                break;
            case bridgeOrder:
                applyRowOrder(getOrderByBridge());
                break;
            default: break;
        }

        // Runs for every value, including ones that changed nothing.
        invalidate();
    }
}
