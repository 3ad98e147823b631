/*
 * Declares public static int constants that the comments group into request codes and audit
 * states; values can coincide, for example DISMISS_GROUP and APPLY_CODE_AUDIT both equal 2.
 */
package app.quanotec.net.basemoudel.remote.common;

public class BaseConstantInt {
  public static final int DISMISS_GROUP = 2;
  public static final int INDEX_ACTIVITY_LOGOUT = 4096;

  //关闭日结
  public static final int CODE_CLOSE_CREATE = 65545;
  //查询税率
  public static final int CODE_TAX_RATE = 65552;
  //更新清单
  public static final int CODE_UPDATE_LIST = 65553;
  //查询清单
  public static final int CODE_GET_LIST = 65554;

  //待审核
  public static final int APPLY_CODE_AUDIT = 2;//输血证申请审核状态 待审核
  public static final int APPLY_CODE_AUDITED = 3;//输血证申请审核状态 已审核
}
