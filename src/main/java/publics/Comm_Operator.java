/*
 * Holds the current operator's identity, department, licensing, login and device settings as
 * public static mutable fields with no methods. Every reader and writer in the JVM therefore
 * shares one copy per class loader, and nothing separates one session from another. All fields
 * except e start as non-null strings.
 */
package publics;

import java.awt.event.ActionEvent;

public class Comm_Operator {
    /**
     * This field is separate from Comm_System.hosp_Area even though both default to "HIS", so
     * assigning one leaves the other unchanged.
     */
    public static String hosp_Area = "HIS";           //院区代码;
    public static String hosp_Name = "北山诊所";         //院区名称;
    public static String user_Id = "tiis";            //操作员id;
    public static String id_Code = "";              //身份识别id;
    public static String user_Name = "";            //操作员姓名;
    public static String pos_Code = "";             //操作员职位编码;
    public static String role_Id = "";              //操作员权限id;
    public static String org_Code = "";             //科室代码;
    public static String agent_Dr_Code = "";        //负责医生id;
    public static String user_IP = "";              //计算机名;
    public static String otherHosp = "N";             //是否使用其他医院数据(主要用于医院间传递数据);
    public static String hospHost = "";             //其他医院服务;
    public static String loginTime = "";            //登入系统时间;
    /**
     * e is the only field that starts as null rather than as an empty string, so code reading it
     * must check for null before use.
     */
    public static ActionEvent e = null;              //系统事件;
    public static String ProfessionalFlg = "";      //执业证类型代码;
    public static String ProfessCategryCode = "";   //专业类归代码;
    public static String ProfessCode = "";         //专业代码;
    public static String  IdentityNo = "";         //专业证号;
    public static String  ClinicalTeamCode = "";    //临床团队代码;
    public static String  EMRAdmnstrFlg = "";       //病历管理权限标记;
    public static String  EmailAddress  = "";      //电子信箱地址;
    /**
     * Dates and times are kept as plain strings with no format enforced, so each reader must parse
     * them itself.
     */
    public static String  EffectiveDate  = "";       //身份生效日期;
    public static String  IneffectiveDate  = "";    //身份失效日期;
    public static String   LastLoginDate   = "";    //上次登入时间;
    public static String   LastLogoutDate   = "";  //上次登出时间;
    public static String  ReaderPort ="";
    public static String foreignerFlg = "";//外国人身份证开关
    /**
     * CardReaderPort defaults to "0" while ReaderPort defaults to empty. They are two independent
     * fields.
     */
    public static String  CardReaderPort ="0";
    public static String regionCode = "";//区域代码
    public static String printerRegion = "";//打印机区域

}
