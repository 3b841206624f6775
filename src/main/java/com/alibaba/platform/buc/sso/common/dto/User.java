/*
 * Carries one user's directory record as a plain serializable bean. It has one Integer id and
 * otherwise only String fields, and each field is read and written through a matching getter and
 * setter with no validation, conversion or defaults, so every field stays null until its setter
 * runs. Values such as dates, gender, flags and phone numbers stay as raw text exactly as
 * supplied. No field depends on another, so setters may be called in any order, and the object
 * holds no static state beyond its serialization id.
 */
package com.alibaba.platform.buc.sso.common.dto;

import java.io.Serializable;

/**
 * Mutable and unsynchronized: an instance filled by one thread needs outside synchronization
 * before another thread reads it.
 */
public class User implements Serializable {
    /**
     * Java serialization compares this value with the one recorded in the stream and fails with
     * InvalidClassException when they differ, so changing it makes previously stored or
     * transmitted instances unreadable.
     */
    private static final long serialVersionUID = -4804652296142924408L;
    /**
     * The only non-String field; as an Integer wrapper it stays null until set, so unboxing
     * getId() into an int throws NullPointerException on an unset record.
     */
    private Integer id;
    //员工ID
    private String empId;
    //lastName
    private String lastName;
    //用户中文名
    private String nickNameCn;

    private String userType;

    private String hrStatus;

    /**
     * Held as text rather than boolean, so callers must compare the string themselves; null, empty
     * and any spelling are stored unchanged.
     */
    private String available;

    private String businessUnit;

    private String depId;

    private String emailAddr;

    private String loginName;
    //工号-邮箱前缀
    private String alilangEmpId;

    private String alilangUMID;
    //intranet
    private String intranet;
    //authTypes
    private String authTypes;
    //Org/2
    private String org_2;
    //组织路径
    private String depPath;

    private String depDesc;

    private String bakEmpId;

    private String emailPrefix;
    //英文名
    private String firstName;
    //拼音名
    private String nameInPinyin;
    //昵称缩写
    private String nameInPinyinShort;
    //Male/Female/Unknown
    private String gender;
    //用户英文名
    private String nickNameEn;
    //是否为外包员工
    private String isTemp;
    //用户账号名
    private String account;
    //办公电话
    private String busnPhone;
    //内部分机号
    private String extensionPhone;
    //移动电话
    private String cellphone;
    //直属上级员工ID
    private String supervisorEmpId;
    //直属上级姓名
    private String supervisorName;

    private String supervisorEmail;
    //虚线上级员工ID
    private String vSupervisorEmpId;

    /**
     * Together with vSupervisorEmpId and vSupervisorEmail, this mirrors the supervisorEmpId,
     * supervisorName and supervisorEmail trio one for one; the two trios are set independently and
     * nothing keeps them consistent.
     */
    private String vSupervisorName;

    private String vSupervisorEmail;
    //工作地点code
    private String location;
    //工作地点中文
    private String locationDesc;

    private String locationDescEn;
    //公司
    private String companyAddress;
    //离职时间
    private String dimissionDate;
    //入职时间
    private String hireDate;
    //职位类别描述(中文)
    private String jobDesc;
    //阿里旺旺
    private String aliWW;
    //淘宝旺旺
    private String tbWW;
    //应用名
    private String appName;
    //来源
    private String accountFrom;

    /**
     * Stored as raw text with no range or format check; any ordering of levels is left to the
     * reader.
     */
    private String passwordStrongLevel;

    /**
     * Separate from authTypes: setting one leaves the other untouched, so a record can carry both,
     * either or neither.
     */
    private String authType;

    public String getDepId() {
        return depId;
    }

    /**
     * Setters store the reference as given with no trimming or null check, so an empty string and
     * null remain distinguishable to readers.
     */
    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getBakEmpId() {
        return bakEmpId;
    }

    public void setBakEmpId(String bakEmpId) {
        this.bakEmpId = bakEmpId;
    }

    public String getEmailPrefix() {
        return emailPrefix;
    }

    public void setEmailPrefix(String emailPrefix) {
        this.emailPrefix = emailPrefix;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNameInPinyin() {
        return nameInPinyin;
    }

    public void setNameInPinyin(String nameInPinyin) {
        this.nameInPinyin = nameInPinyin;
    }

    public String getNameInPinyinShort() {
        return nameInPinyinShort;
    }

    public void setNameInPinyinShort(String nameInPinyinShort) {
        this.nameInPinyinShort = nameInPinyinShort;
    }

    public String getNickNameCn() {
        return nickNameCn;
    }

    public void setNickNameCn(String nickNameCn) {
        this.nickNameCn = nickNameCn;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickNameEn() {
        return nickNameEn;
    }

    public void setNickNameEn(String nickNameEn) {
        this.nickNameEn = nickNameEn;
    }

    /**
     * Returns the raw String rather than a boolean, so bean tools see a String property named
     * isTemp, and a test such as "true".equals(getIsTemp()) is the caller's job.
     */
    public String getIsTemp() {
        return isTemp;
    }

    public void setIsTemp(String isTemp) {
        this.isTemp = isTemp;
    }

    public String getHrStatus() {
        return hrStatus;
    }

    public void setHrStatus(String hrStatus) {
        this.hrStatus = hrStatus;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public String getBusnPhone() {
        return busnPhone;
    }

    public void setBusnPhone(String busnPhone) {
        this.busnPhone = busnPhone;
    }

    public String getExtensionPhone() {
        return extensionPhone;
    }

    public void setExtensionPhone(String extensionPhone) {
        this.extensionPhone = extensionPhone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getSupervisorEmpId() {
        return supervisorEmpId;
    }

    public void setSupervisorEmpId(String supervisorEmpId) {
        this.supervisorEmpId = supervisorEmpId;
    }

    /**
     * The lowercase v after get keeps the JavaBeans property name as vSupervisorEmpId, matching
     * the field; the same holds for the other v-prefixed accessors.
     */
    public String getvSupervisorEmpId() {
        return vSupervisorEmpId;
    }

    public void setvSupervisorEmpId(String vSupervisorEmpId) {
        this.vSupervisorEmpId = vSupervisorEmpId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public String getLocationDescEn() {
        return locationDescEn;
    }

    public void setLocationDescEn(String locationDescEn) {
        this.locationDescEn = locationDescEn;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    /**
     * Returned exactly as stored; no date parsing happens here, so comparing two dates as strings
     * only orders them correctly if the supplier used a fixed-width, most-significant-first
     * format.
     */
    public String getDimissionDate() {
        return dimissionDate;
    }

    public void setDimissionDate(String dimissionDate) {
        this.dimissionDate = dimissionDate;
    }

    public String getHireDate() {
        return hireDate;
    }

    public void setHireDate(String hireDate) {
        this.hireDate = hireDate;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public String getAliWW() {
        return aliWW;
    }

    public void setAliWW(String aliWW) {
        this.aliWW = aliWW;
    }

    public String getTbWW() {
        return tbWW;
    }

    public void setTbWW(String tbWW) {
        this.tbWW = tbWW;
    }

    public String getDepDesc() {
        return depDesc;
    }

    public void setDepDesc(String depDesc) {
        this.depDesc = depDesc;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public String getSupervisorEmail() {
        return supervisorEmail;
    }

    public void setSupervisorEmail(String supervisorEmail) {
        this.supervisorEmail = supervisorEmail;
    }

    public String getvSupervisorName() {
        return vSupervisorName;
    }

    public void setvSupervisorName(String vSupervisorName) {
        this.vSupervisorName = vSupervisorName;
    }

    public String getvSupervisorEmail() {
        return vSupervisorEmail;
    }

    public void setvSupervisorEmail(String vSupervisorEmail) {
        this.vSupervisorEmail = vSupervisorEmail;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountFrom() {
        return accountFrom;
    }

    public void setAccountFrom(String accountFrom) {
        this.accountFrom = accountFrom;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPasswordStrongLevel() {
        return passwordStrongLevel;
    }

    public void setPasswordStrongLevel(String passwordStrongLevel) {
        this.passwordStrongLevel = passwordStrongLevel;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getAlilangUMID() {
        return alilangUMID;
    }

    public void setAlilangUMID(String alilangUMID) {
        this.alilangUMID = alilangUMID;
    }

    public String getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(String businessUnit) {
        this.businessUnit = businessUnit;
    }

    public String getAuthTypes() {
        return authTypes;
    }

    public void setAuthTypes(String authTypes) {
        this.authTypes = authTypes;
    }

    public String getAlilangEmpId() {
        return alilangEmpId;
    }

    public void setAlilangEmpId(String alilangEmpId) {
        this.alilangEmpId = alilangEmpId;
    }

    public String getIntranet() {
        return intranet;
    }

    public void setIntranet(String intranet) {
        this.intranet = intranet;
    }

    /**
     * Exposes field org_2 under the bean property name org: getter-based tools read it as org,
     * while default Java serialization writes it as org_2, so renaming the field would make older
     * serialized data load with this value null instead of failing.
     */
    public String getOrg() {
        return org_2;
    }

    public void setOrg(String org) {
        this.org_2 = org;
    }

    public String getDepPath() {
        return depPath;
    }

    public void setDepPath(String depPath) {
        this.depPath = depPath;
    }
}
