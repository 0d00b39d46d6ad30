package com.taltevo.rest.finance;

/**
 * <ul>
 *   <li>1: 期初应收开单未完成</li>
 *   <li>201: 导出没有出账期的违约金记录</li>
 *   <li>202: 没有出账期道闸不进入计费</li>
 *   <li>313: 此域空间不存在财务基础配置</li>
 *   <li>314: 账号编码超出账号层级</li>
 *   <li>315: 账号编码重复</li>
 *   <li>316: 凭证模板不存在</li>
 *   <li>317: 账号编码超出单个账号编码长度</li>
 *   <li>318：修改结果不是默认模板，修改失败</li>
 *   <li>321：凭证缺失明细信息</li>
 *   <li>322：借贷不平衡</li>
 *   <li>324：没有找到正确的单据</li>
 *   <li>325：只可生成已开票的收欠单据</li>
 *   <li>327: 请检查参数，生成预制模板失败</li>
 *   <li>328: 参数有误</li>
 *   <li>329：该单据已经制单，不可开票</li>
 *   <li>330：不合法的业务日期</li>
 * </ul>
 */
public interface FinanceErrorCode {
    /**
     * The codes below are int constants of an interface, so they are compile-time constants copied
     * into every class that uses them. A changed value reaches such a class only after it is
     * recompiled. They are declared out of numeric order (317 before 315, and 101 to 107 last), so
     * scan the whole list before choosing a new number. Every value here is currently distinct.
     */
    String SCOPE = "finance";

    /**
     * <b>1</b>: 期初应收开单未完成</br>
     */
    int ERROR_FINANCE_INIT_RECEIVABLE_DOCUMENT = 1;

    /**
     * <b>201</b>: 导出没有出账期的违约金记录</br>
     */
    int ERROR_FAIL_EXPORT = 201;

    /**
     * <b>202</b>: 没有出账期道闸不进入计费</br>
     */
    int ERROR_FEE_STATUS_NOT_OUT = 202;

    /**
     * <b>301</b>: 开票uuid字段不能为空</br>
     */
    int ERROR_EMPTY_INVOICED_UUID = 301;

    /**
     * <b>302</b>: 是否开票字段不能为空</br>
     */
    int ERROR_EMPTY_INVOICED_FLAG = 302;

    /**
     * <b>303</b>: 开票数据字段不能为空</br>
     */
    int ERROR_EMPTY_INVOICED_DATA = 303;

    /**
     * <b>304</b>：检查单据开票标志位与前端传来参数是否一致</br>
     */
    int ERROR_INVOICED_FLAG = 304;

    /**
     * <b>305</b>：前端单据已制单，无法撤销开票状态</br>
     */
    int ERROR_INVOICED_FLAG_WITH_BOOKKEEPING = 305;

    /**
     * <b>306</b>：修改账期的时候，修改的时间小于某一个已开票已创建合同的账单的接收时间</br>
     */
    int ERROR_INVOICED_DATE = 306;

    /**
     * <b>307</b>：票据发票号超出系统位数（最大长度为50）</br>
     */
    int ERROR_INVOICED_NUMBER = 307;

    /**
     * <b>308</b>：已开票和收入已确认的栏位信息，不能修改 客户名称</br>
     */
    int ERROR_CUSTOMER_NAME_CHANGE = 308;

    /**
     * <b>309</b>：已开票和收入已确认的栏位信息，不能修改 楼宇名称和门牌名称</br>
     */
    int ERROR_DOCUMENT_NAME_CHANGE = 309;

    /**
     * <b>310</b>：当前账单对应的合同已有在途的变更>>商务变更，此域空间的账单楼宇门牌禁止变更</br>
     */
    int ERROR_BUILDING_APARTMENT_CHANGE = 310;

    /**
     * <b>311</b>：这个域空间含对应已开票已收入，不能修改含税总金额</br>
     */
    int ERROR_RECEIVABLE_AMOUNT_WITH_TAX_CHANGE = 311;

    /**
     * <b>312</b>：引导用户到进行账期转换</br>
     */
    int ERROR_ACCOUNT_PERIOD_CHANGE = 312;

    /**
     * <b>313</b>: 此域空间不存在财务基础配置</br>
     */
    int BASE_CONFIG_NOT_FOUND = 313;
    /**
     * <b>314</b>: 账号编码超出账号层级</br>
     */
    int ACCOUNT_CODE_LEVEL_OVERFLOW = 314;
    /**
     * <b>317</b>: 账号编码超出单个账号编码长度</br>
     */
    int ACCOUNT_CODE_UNIT_OVERFLOW = 317;
    /**
     * <b>315</b>: 账号编码重复</br>
     */
    int DUPLICATE_ACCOUNT_CODE = 315;
    /**
     * <b>316</b>: 凭证模板不存在</br>
     */
    int VOUCHER_FORM_NOT_FOUND = 316;
    /**
     * <b>318</b>：修改结果不是默认模板，修改失败</br>
     */
    int VOUCHER_FORM_DEFAULT = 318;
    /**
     * <b>327</b>：== 请检查参数，生成预制模板失败</br>
     */
    int ERROR_CREATE_TEMPLATE = 327;
    /**
     * <b>323</b>：凭证不存在</br>
     */
    int VOUCHER_IS_NULL = 323;
    /**
     * <b>321</b>：凭证缺失明细信息</br>
     */
    int VOUCHER_DETAIL_IS_NULL = 321;
    /**
     * <b>322</b>：借贷不平衡</br>
     */
    int UNBALANCE_CREDIT_DEBIT = 322;
    /**
     * <b>319</b>：缺少凭证字号</br>
     */
    int VOUCHER_TAG_IS_NULL = 319;
    /**
     * <b>324</b>：没有找到正确的单据</br>
     */
    int DOCUMENT_NOT_FOUND = 324;

    /**
     * <b>325</b>：只可生成已开票的收欠单据</br>
     */
    int NOT_ALL_DOCUMENT_IS_INVOICED = 325;
    /**
     * <b>326</b>：不是同一个会计科目表</br>
     */
    int NOT_THE_SAME_ACCOUNT_SET = 326;
    /**
     * <b>328</b>： 参数有误</br>
     */
    int INVALID_PARAMETERS = 328;
    /**
     * <b>329</b>：该单据已经制单，不可开票</br>
     */
    int DOCUMENT_IS_BOOKKEEPING = 329;

    /**
     * <b>330</b>：不合法的业务日期</br>
     */
    int NON_CURRENT_TRADE_DATE = 330;

    /**
     *
     * 会计科目类型名称已存在
     * ERROR_FINANCE_ACCOUNT_TYPE_NAME_EXIST = 101
     */
    int ERROR_FINANCE_ACCOUNT_TYPE_NAME_EXIST = 101;

    /**
     *
     * 不能为空
     * ERROR_FINANCE_NAME_NULL_EMPTY = 102
     */
    int ERROR_FINANCE_NAME_NULL_EMPTY = 102;

    /**
     *
     * 类型和关联项不符合
     * ERROR_TYPE_RELATION_ITEMS = 103
     */
    int ERROR_TYPE_RELATION_ITEMS = 103;

    /**
     *
     * 类型为空
     * ERROR_TYPE_IS_NULL = 104
     */
    int ERROR_TYPE_IS_NULL = 104;

    /**
     *
     * 凭证字名称已存在
     * ERROR_FINANCE_VOUCHER_TAG_NAME_EXIST = 105
     */
    int ERROR_FINANCE_VOUCHER_TAG_NAME_EXIST = 105;

    /**
     *
     * 凭证字已被使用
     * ERROR_FINANCE_VOUCHER_TAG_USEED = 106
     */
    int ERROR_FINANCE_VOUCHER_TAG_USEED = 106;

    /**
     *
     * 科目名称已存在
     * ERROR_FINANCE_ACCOUNT_ITEM_NAME_EXIST = 107
     */
    int ERROR_FINANCE_ACCOUNT_ITEM_NAME_EXIST = 107;

}
