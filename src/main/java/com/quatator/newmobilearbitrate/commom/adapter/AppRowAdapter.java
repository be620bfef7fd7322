/*
 * Fills a RowRecycleAdapter list by wrapping domain objects from several screens, such as cases,
 * case people, detail responses, identities, organizations, Bluetooth devices, home menu items,
 * about entries and cached people, in row classes and appending each one to the repository from
 * getRepo() in input order. Every add method appends after whatever rows are already there and
 * never clears them, so callers build a screen by calling the methods in the order the rows should
 * appear. Each row is created with randomType() as its type value, and some rows also get a
 * swipe-menu listener or a callback to hold for later user actions.
 */
package com.quatator.newmobilearbitrate.commom.adapter;

import android.content.Context;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;

import com.quatator.newmobilearbitrate.api.datamodel.response.GetAuthenticationUserListResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.affirm.AffirmCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.carloan.CarLoanCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.api.datamodel.response.confirm.ConfirmCasePeopleDetailResponse;
import com.quatator.newmobilearbitrate.commom.adapter.row.AffirmCaseListRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.AffirmCasePeopleDetailRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.AffirmCasePeopleListRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.ArbitrateCaseListRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.ArbitrateCasePeopleListRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.BluetoothDeviceRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.CacheCasePeopleRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.CarLoanCasePeopleDetailRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.ConfirmCasePeopleDetailRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.ConfirmCasePeopleListRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.DivideRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.IdentityListRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.OrganizationListRow;
import com.quatator.newmobilearbitrate.commom.adapter.row.ShareArbitrateCaseListRow;
import com.quatator.newmobilearbitrate.commom.dialog.bean.InfoBean;
import com.quatator.newmobilearbitrate.commom.view.swipe.SwipeMenuItemClickListener;
import com.quatator.newmobilearbitrate.function.affirm.bean.Case;
import com.quatator.newmobilearbitrate.function.affirm.bean.CasePeople;
import com.quatator.newmobilearbitrate.function.affirm.bean.Identity;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ArbitrateCase;
import com.quatator.newmobilearbitrate.function.arbitrate.bean.ArbitrateCasePeople;
import com.quatator.newmobilearbitrate.function.login.bean.Collector;
import com.quatator.newmobilearbitrate.function.login.bean.Organization;
import com.quatator.newmobilearbitrate.function.more.row.AboutItemRow;
import com.quatator.newmobilearbitrate.main.bean.NewMainItemBean;
import com.quatator.newmobilearbitrate.main.row.MainHeadRow;
import com.quatator.newmobilearbitrate.main.row.MainItemRow;
import com.quatator.newmobilearbitrate.main.row.OtherMainItemRow;
import com.quatator.newmobilearbitrate.main.row.WuHanMainItemRow;

import java.util.List;
import java.util.Set;

public class AppRowAdapter extends RowRecycleAdapter {

    public AppRowAdapter(Context context) {
        super(context);
    }

    /**
     * Maps an int to a Type constant; with UNKNOWN as the only constant, from returns UNKNOWN for
     * every input, 0 included.
     */
    private enum Type{
        UNKNOWN(0),
        ;
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        /**
         * Scans values() in order and returns the first constant whose value matches, falling back
         * to UNKNOWN when none does.
         */
        public static Type from(int value){
            for(Type t : values()){
                if (t.getValue() == value){
                    return t;
                }
            }
            return UNKNOWN;
        }

        public int getValue(){
            return value;
        }

    }

    /**
     * Appends a caption row built from a placeholder Case whose filing-number and respondent-name
     * fields hold column labels instead of data, drawn by the same AffirmCaseListRow class that
     * real cases use.
     */
    public void addHead(){
        Case _case = new Case();
        _case.setFilingNo("案件编号");
        _case.setDefendantNames("被申请人姓名");
        getRepo().addLast(new AffirmCaseListRow(getContext(), _case, randomType()));
    }

    /**
     * Appends a DivideRow, which takes no data object, only the context and type value.
     */
    public void addDivide(){
        getRepo().addLast(new DivideRow(getContext(), randomType()));
    }

    /**
     * The list must be non-null, since the loop dereferences it; an empty list adds nothing. Rows
     * are AffirmCaseListRow, the same class that addAffirmCaseList and addCarLoanCaseList use.
     */
    public void addConfirmCaseList(List<Case> cases){
        for(Case _case: cases){
            getRepo().addLast(new AffirmCaseListRow(getContext(), _case, randomType()));
        }
    }

    public void addAffirmCaseList(List<Case> cases){
        for(Case _case: cases){
            getRepo().addLast(new AffirmCaseListRow(getContext(), _case, randomType()));
        }
    }

    /**
     * Builds the same rows as addAffirmCaseList; only the caller's choice of method differs.
     */
    public void addCarLoanCaseList(List<Case> cases){
        for(Case _case: cases){
            getRepo().addLast(new AffirmCaseListRow(getContext(), _case, randomType()));
        }
    }

    /**
     * The one listener instance is attached to every row created in this call, and rows are
     * appended in list order.
     */
    public void addConfirmCasePeopleList(List<CasePeople> casePeoples, SwipeMenuItemClickListener listener){
        for(CasePeople casePeople: casePeoples){
            ConfirmCasePeopleListRow confirmCasePeopleListRow = new ConfirmCasePeopleListRow(getContext(), casePeople, randomType());
            confirmCasePeopleListRow.setSwipeMenuItemClickListener(listener);
            getRepo().addLast(confirmCasePeopleListRow);
        }
    }

    /**
     * Same pattern as addConfirmCasePeopleList, but each entry is wrapped in
     * AffirmCasePeopleListRow.
     */
    public void addAffirmCasePeopleList(List<CasePeople> casePeoples, SwipeMenuItemClickListener listener){
        for(CasePeople casePeople: casePeoples){
            AffirmCasePeopleListRow affirmCasePeopleListRow = new AffirmCasePeopleListRow(getContext(), casePeople, randomType());
            affirmCasePeopleListRow.setSwipeMenuItemClickListener(listener);
            getRepo().addLast(affirmCasePeopleListRow);
        }
    }


    /**
     * Same row class and listener wiring as addAffirmCasePeopleList, so car-loan people render
     * like affirm people.
     */
    public void addCarLoanCasePeopleList(List<CasePeople> casePeoples, SwipeMenuItemClickListener listener){
        for(CasePeople casePeople: casePeoples){
            AffirmCasePeopleListRow affirmCasePeopleListRow = new AffirmCasePeopleListRow(getContext(), casePeople, randomType());
            affirmCasePeopleListRow.setSwipeMenuItemClickListener(listener);
            getRepo().addLast(affirmCasePeopleListRow);
        }
    }

    /**
     * Uses the three-argument ArbitrateCasePeopleListRow constructor; the two methods below pass
     * an extra false.
     */
    public void addArbitrateCasePeopleList(List<ArbitrateCasePeople> casePeoples, SwipeMenuItemClickListener listener){
        for(ArbitrateCasePeople casePeople: casePeoples){
            ArbitrateCasePeopleListRow arbitrateCasePeopleListRow = new ArbitrateCasePeopleListRow(getContext(), casePeople, randomType());
            arbitrateCasePeopleListRow.setSwipeMenuItemClickListener(listener);
            getRepo().addLast(arbitrateCasePeopleListRow);
        }
    }

    /**
     * Differs from addArbitrateCasePeopleList only by passing false to the four-argument
     * ArbitrateCasePeopleListRow constructor.
     */
    public void addFinishArbitrateCasePeopleList(List<ArbitrateCasePeople> casePeoples, SwipeMenuItemClickListener listener){
        for(ArbitrateCasePeople casePeople: casePeoples){
            ArbitrateCasePeopleListRow arbitrateCasePeopleListRow = new ArbitrateCasePeopleListRow(getContext(), casePeople, false, randomType());
            arbitrateCasePeopleListRow.setSwipeMenuItemClickListener(listener);
            getRepo().addLast(arbitrateCasePeopleListRow);
        }
    }

    /**
     * Builds rows identical to addFinishArbitrateCasePeopleList, including the false argument and
     * the shared listener.
     */
    public void addShareArbitrateCasePeopleList(List<ArbitrateCasePeople> casePeoples, SwipeMenuItemClickListener listener){
        for(ArbitrateCasePeople casePeople: casePeoples){
            ArbitrateCasePeopleListRow arbitrateCasePeopleListRow = new ArbitrateCasePeopleListRow(getContext(), casePeople, false, randomType());
            arbitrateCasePeopleListRow.setSwipeMenuItemClickListener(listener);
            getRepo().addLast(arbitrateCasePeopleListRow);
        }
    }

    /**
     * A null detail adds no row instead of failing; seePhotoDetail is handed to the row, which may
     * call it later with an Integer.
     */
    public void addConfirmCasePeopleDetailInfo(ConfirmCasePeopleDetailResponse.CasePeopleDetail casePeopleDetail, Callback<Integer> seePhotoDetail){
        if(casePeopleDetail != null){
            getRepo().addLast(new ConfirmCasePeopleDetailRow(getContext(),casePeopleDetail, seePhotoDetail, randomType()));
        }
    }

    /**
     * Same null guard as the confirm variant, wrapping the detail in AffirmCasePeopleDetailRow.
     */
    public void addAffirmCasePeopleDetailInfo(AffirmCasePeopleDetailResponse.CasePeopleDetail casePeopleDetail, Callback<Integer> seePhotoDetail){
        if(casePeopleDetail != null){
            getRepo().addLast(new AffirmCasePeopleDetailRow(getContext(),casePeopleDetail, seePhotoDetail, randomType()));
        }
    }

    /**
     * Same null guard again, this time with CarLoanCasePeopleDetailRow.
     */
    public void addCarLoanCasePeopleDetailInfo(CarLoanCasePeopleDetailResponse.CasePeopleDetail casePeopleDetail, Callback<Integer> seePhotoDetail){
        if(casePeopleDetail != null){
            getRepo().addLast(new CarLoanCasePeopleDetailRow(getContext(),casePeopleDetail, seePhotoDetail, randomType()));
        }
    }



    /**
     * Changes the caller's case objects as well as adding rows: type 1 marks each case over, while
     * any other value, such as 0 or 2, marks it not over. The flag is set before the row is built,
     * so the row sees it.
     */
    public void addArbitrateCaseList(List<ArbitrateCase> cases, int type, SwipeMenuItemClickListener listener){
        for(ArbitrateCase _case: cases){
            _case.setOver(type == 1);
            ArbitrateCaseListRow arbitrateCaseListRow = new ArbitrateCaseListRow(getContext(), _case, randomType());
            arbitrateCaseListRow.setSwipeMenuItemClickListener(listener);
            getRepo().addLast(arbitrateCaseListRow);
        }
    }

    /**
     * Unlike addArbitrateCaseList, this leaves each case's over flag as it was and wraps the case
     * in ShareArbitrateCaseListRow.
     */
    public void addShareArbitrateCaseList(List<ArbitrateCase> cases, SwipeMenuItemClickListener listener){
        for(ArbitrateCase _case: cases){
            ShareArbitrateCaseListRow arbitrateCaseListRow = new ShareArbitrateCaseListRow(getContext(), _case, randomType());
            arbitrateCaseListRow.setSwipeMenuItemClickListener(listener);
            getRepo().addLast(arbitrateCaseListRow);
        }
    }

    /**
     * Each row carries only the identity's name string, not the Identity object itself.
     */
    public void addIdentityList(List<Identity> identities){
        for(Identity identity: identities){
            getRepo().addLast(new IdentityListRow(getContext(), identity.getName(), randomType()));
        }
    }

    /**
     * Reuses IdentityListRow with each collector's user name, so collectors appear in the same row
     * layout as identities.
     */
    public void addCollectorList(List<Collector> collectors){
        for(Collector collector: collectors){
            getRepo().addLast(new IdentityListRow(getContext(), collector.getUserName(), randomType()));
        }
    }

    /**
     * As with identities, only the organization's name reaches the row.
     */
    public void addOrganizationList(List<Organization> organizations){
        for(Organization organization: organizations){
            getRepo().addLast(new OrganizationListRow(getContext(), organization.getName(), randomType()));
        }
    }

    /**
     * Iterates the Set, so row order follows the set's own iteration order rather than any sort.
     */
    public void addBluetoothList(Set<Bluetooth> bluetooths){
        for(Bluetooth bluetooth: bluetooths){
            BluetoothDeviceRow bluetoothDeviceRow = new BluetoothDeviceRow(getContext(), bluetooth, randomType());
            getRepo().addLast(bluetoothDeviceRow);
        }
    }

    /**
     * A null list adds nothing; the same callback is given to every MainItemRow.
     */
    public void addMainItemRow(List<NewMainItemBean> newMainItemBeen, Callback<Integer> callback) {
        if (newMainItemBeen != null) {
            for (NewMainItemBean newMainItemBean : newMainItemBeen) {
                getRepo().addLast(new MainItemRow(getContext(), newMainItemBean, randomType(), callback));
            }
        }
    }

    /**
     * Same null guard and callback wiring as addMainItemRow, with WuHanMainItemRow as the row
     * class.
     */
    public void addWuHanMainItemRow(List<NewMainItemBean> newMainItemBeen, Callback<Integer> callback) {
        if (newMainItemBeen != null) {
            for (NewMainItemBean newMainItemBean : newMainItemBeen) {
                getRepo().addLast(new WuHanMainItemRow(getContext(), newMainItemBean, randomType(), callback));
            }
        }
    }

    /**
     * Same null guard and callback wiring as addMainItemRow, with OtherMainItemRow as the row
     * class.
     */
    public void addOtherMainItemRow(List<NewMainItemBean> newMainItemBeen, Callback<Integer> callback) {
        if (newMainItemBeen != null) {
            for (NewMainItemBean newMainItemBean : newMainItemBeen) {
                getRepo().addLast(new OtherMainItemRow(getContext(), newMainItemBean, randomType(), callback));
            }
        }
    }

    /**
     * Header row built with null as its data object.
     */
    public void addMainHeadRow() {
        getRepo().addLast(new MainHeadRow(getContext(), null, randomType()));
    }

    public void addAboutItemRow(List<InfoBean> infoBeens) {
        // Skips the loop when StringUtils.isEmpty reports the list empty.
        if (!StringUtils.isEmpty(infoBeens)) {
            for (InfoBean infoBean : infoBeens) {
                getRepo().addLast(new AboutItemRow(getContext(), infoBean, randomType()));
            }
        }

    }

    public void addCacheCasePeopleRow(List<GetAuthenticationUserListResponse.CacheCasePeople> cacheCasePeopleList) {
        // Same StringUtils.isEmpty guard as addAboutItemRow before wrapping each cached person in
        // a CacheCasePeopleRow.
        if (!StringUtils.isEmpty(cacheCasePeopleList)) {
            for (GetAuthenticationUserListResponse.CacheCasePeople cacheCasePeople : cacheCasePeopleList) {
                getRepo().addLast(new CacheCasePeopleRow(getContext(), cacheCasePeople, randomType()));
            }
        }
    }
}
