/*
 * Holds int codes (101 to 107, 88, 66, 151, 152 and flags 1 and 2) and the string keys under which
 * a doctor's hospital, title and department names and ids are passed around.
 */
package com.quavalix.anxindoctor.constant;

public interface HospitalKeys {
     int CODE_101 = 101;
     int CODE_102 = 102;

     int CODE_103 = 103;

     int CODE_104 = 104;

     int CODE_105 = 105;

     int CODE_106 = 106;

    int CODE_107 = 107;

    int CODE_88 = 88;

    int CODE_66 = 66;


    String HOSPITAL_NAME_KEY = "hospitalName";
    String TITLE_NAME_KEY = "titleName";
    String DEPARTMENT_NAME_KEY = "departmentName";


    /**
     * These id keys pair with the name keys above, one each for hospital, title and department.
     */
    String HOSPITAL_ID_KEY = "hospitalId";
    String TITLE_ID_KEY = "titleId";
    String DEPARTMENT_ID_KEY = "departmentId";

    //一级科室的ID
    String DEPARTMENT_FIRST_ID_KEY = "departmentFirstId";

    //二级科室的ID
    String DEPARTMENT_SECOND_ID_KEY = "departmentSecondId";


    //下拉菜单
    int CODE_151 = 151;

    int CODE_152 = 152;

    //一级科室对应的是一个
    int FLAG_1 = 1;

    //二级科室对应的是列表
    int FLAG_2 = 2;

}
