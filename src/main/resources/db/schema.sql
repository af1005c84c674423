-- UAS schema (Oracle DDL). Loaded into a new database at start (db.init).

-- syms: settings and common-code tables (entities com.ralvalor.uas.syms.entity.SystemConfig and
-- CommonCode). Oracle DDL, column types follow the entity mappings.

-- entity SystemConfig
CREATE TABLE T_SYMS_SYSTEMCONFIGPB (
    ID           VARCHAR2(32) NOT NULL,
    CODE         VARCHAR2(64),
    NAME         VARCHAR2(256),
    CONFIG_VALUE VARCHAR2(1024),
    CONSTRAINT PK_T_SYMS_SYSTEMCONFIGPB PRIMARY KEY (ID),
    CONSTRAINT UK_T_SYMS_SYSTEMCONFIGPB_CODE UNIQUE (CODE)
);

-- entity CommonCode: a code row's TYPE holds the ID of its type row
CREATE TABLE T_COMMONCODE (
    ID     VARCHAR2(64) NOT NULL,
    CODE   VARCHAR2(64),
    NAME   VARCHAR2(256),
    TYPE   VARCHAR2(64),
    P_CODE VARCHAR2(64),
    STATUS VARCHAR2(8),
    CONSTRAINT PK_T_COMMONCODE PRIMARY KEY (ID)
);
CREATE INDEX IX_T_COMMONCODE_TYPE ON T_COMMONCODE (TYPE, CODE);

-- Tables of the bims / upms / sso / logms / rzsj / syn entities, and the tables that only
-- native SQL in the bims / upms / sso / login / common / logms / rzsj / syn / webservice code names.
-- Oracle DDL, column types follow the entity mappings.

-- entity Department
CREATE TABLE t_department (
    ID                 VARCHAR2(64) NOT NULL,
    CODE               VARCHAR2(64),
    NAME               VARCHAR2(128),
    NAME_ABBR          VARCHAR2(128),
    LINKMAN            VARCHAR2(32),
    PHONE              VARCHAR2(32),
    PARENT_ID          VARCHAR2(64),
    TREE_ID            VARCHAR2(2000),
    TREE_CODE          VARCHAR2(2000),
    DEP_LEVEL          VARCHAR2(8),
    ORDER_FIELD        NUMBER(19),
    FLAG               VARCHAR2(8),
    N_LAST_UPDATE_TIME NUMBER(19),
    CONSTRAINT PK_T_DEPARTMENT PRIMARY KEY (ID)
);

-- entity Person (PersonExcel is a read-only mapping of the same table)
CREATE TABLE t_person (
    ID                        VARCHAR2(64) NOT NULL,
    CODE                      VARCHAR2(32),
    NAME                      VARCHAR2(64),
    IDENTIFIER                VARCHAR2(32),
    SEX                       VARCHAR2(8),
    POSITION                  VARCHAR2(32),
    POLICE                    VARCHAR2(32),
    OFFICE_PHONE              VARCHAR2(32),
    MOBILE_MULTIMEDIA_MESSAGE VARCHAR2(32),
    MOBILE_PERSONAL           VARCHAR2(32),
    MOBILE                    VARCHAR2(256),
    ORDER_FIELD               NUMBER(19),
    DEP_ID                    VARCHAR2(64),
    DEP_CODE                  VARCHAR2(64),
    PERSON_STATE              VARCHAR2(8),
    DISPLAY_STATE             VARCHAR2(8),
    LEADER_LEVEL              VARCHAR2(8),
    PERSON_TYPE               VARCHAR2(8),
    COMM_TYPE                 VARCHAR2(8),
    CREATOR_ID                VARCHAR2(64),
    LAST_CHANGE_PW_DATE       DATE,
    PASSWORD                  VARCHAR2(128),
    CLIENT_LOCK_STATE         VARCHAR2(8),
    FLAG                      VARCHAR2(8),
    GRADE                     VARCHAR2(8),
    NAME_BRIEF_SPELL          VARCHAR2(256),
    N_LAST_UPDATE_TIME        NUMBER(19),
    THEME                     VARCHAR2(32),
    LOGIN_ERROR_TIMES         NUMBER(10) DEFAULT 0,
    LOGIN_TIME                DATE,
    CONSTRAINT PK_T_PERSON PRIMARY KEY (ID)
);

-- entity Mobile (PERSON_ID is written through Person.mobiledList)
CREATE TABLE t_bims_mobile (
    ID        VARCHAR2(64) NOT NULL,
    MOBILE    VARCHAR2(32),
    PERSON_ID VARCHAR2(64),
    CONSTRAINT PK_T_BIMS_MOBILE PRIMARY KEY (ID)
);

-- entity BimsGroup
CREATE TABLE t_bims_group (
    ID   VARCHAR2(64) NOT NULL,
    NAME VARCHAR2(128),
    CONSTRAINT PK_T_BIMS_GROUP PRIMARY KEY (ID)
);

-- join table Person.groupList
CREATE TABLE t_bims_group_person (
    PERSON_ID VARCHAR2(64) NOT NULL,
    GROUP_ID  VARCHAR2(64) NOT NULL
);

-- entity GroupMemberSyn
CREATE TABLE t_bims_group_member_syn (
    ID        VARCHAR2(64) NOT NULL,
    GROUP_ID  VARCHAR2(64),
    PERSON_ID VARCHAR2(64),
    TYPE      VARCHAR2(8),
    CONSTRAINT PK_T_BIMS_GROUP_MEMBER_SYN PRIMARY KEY (ID)
);

-- entity PersonUpdated
CREATE TABLE t_bims_person_updated (
    ID          VARCHAR2(64) NOT NULL,
    PERSON_ID   VARCHAR2(64),
    CODE        VARCHAR2(32),
    NAME        VARCHAR2(64),
    IDENTIFIER  VARCHAR2(32),
    SEX         VARCHAR2(8),
    POSITION    VARCHAR2(32),
    MOBILE      VARCHAR2(256),
    ORDER_FIELD NUMBER(19),
    DEP_ID      VARCHAR2(64),
    DEP_CODE    VARCHAR2(64),
    DEP_NAME    VARCHAR2(128),
    EDITOR_ID   VARCHAR2(64),
    CONSTRAINT PK_T_BIMS_PERSON_UPDATED PRIMARY KEY (ID)
);

-- join table Person.controlDepdList (also read by DepManageServiceImpl.queryControlDeptByPerson)
CREATE TABLE t_bims_person_controldep (
    PERSON_ID VARCHAR2(64) NOT NULL,
    DEP_ID    VARCHAR2(64) NOT NULL
);

-- join table Person.controlPolicedList (POLICE_ID references the common code id)
CREATE TABLE t_bims_person_controlpolice (
    PERSON_ID VARCHAR2(64) NOT NULL,
    POLICE_ID VARCHAR2(64) NOT NULL
);

-- workflow control departments of a person, expanded to every sub-department
-- (UserManageServiceImpl.getWorkFlowUserList; columns as the WorkFlowControlDept entity maps them)
CREATE TABLE t_workflow_person_controldep (
    ID        VARCHAR2(64) NOT NULL,
    PERSON_ID VARCHAR2(64),
    DEP_ID    VARCHAR2(64),
    CONSTRAINT PK_T_WORKFLOW_PERSON_CTRLDEP PRIMARY KEY (ID)
);

-- entity Role
CREATE TABLE t_upms_role (
    ID   VARCHAR2(64) NOT NULL,
    NAME VARCHAR2(128),
    CONSTRAINT PK_T_UPMS_ROLE PRIMARY KEY (ID)
);

-- join table Person.roleList (no key: a role may be listed twice, see UserManageServiceImpl.getPerson)
CREATE TABLE t_upms_person_role (
    PERSON_ID   VARCHAR2(64) NOT NULL,
    SYS_ROLE_ID VARCHAR2(64) NOT NULL
);

-- entity SysPower
CREATE TABLE t_upms_syspower (
    ID        VARCHAR2(64) NOT NULL,
    NAME      VARCHAR2(128),
    PARENT_ID VARCHAR2(64),
    LINK_PAGE VARCHAR2(256),
    ORDERNUM  VARCHAR2(8),
    CONSTRAINT PK_T_UPMS_SYSPOWER PRIMARY KEY (ID)
);

-- role to power (native SQL only)
CREATE TABLE t_upms_sysrole_power (
    SYSROLE_ID  VARCHAR2(64) NOT NULL,
    SYSPOWER_ID VARCHAR2(64) NOT NULL,
    CONSTRAINT PK_T_UPMS_SYSROLE_POWER PRIMARY KEY (SYSROLE_ID, SYSPOWER_ID)
);

-- workflow group membership (native SQL only)
CREATE TABLE act_id_membership (
    USER_ID_  VARCHAR2(64) NOT NULL,
    GROUP_ID_ VARCHAR2(64) NOT NULL,
    CONSTRAINT PK_ACT_ID_MEMBERSHIP PRIMARY KEY (USER_ID_, GROUP_ID_)
);

-- entity PersonAppPower
CREATE TABLE T_PERSON_APP_POWER (
    ID                   VARCHAR2(64) NOT NULL,
    APP_ID               VARCHAR2(64),
    APP_PACKAGE_NAME     VARCHAR2(256),
    APP_FLAG             VARCHAR2(64),
    APP_DIVISION_CODE    VARCHAR2(32),
    PERSON_ID            VARCHAR2(64),
    PERSON_DIVISION_CODE VARCHAR2(32),
    STATE                VARCHAR2(8),
    CODE                 VARCHAR2(32),
    NAME                 VARCHAR2(64),
    IDENTIFIER           VARCHAR2(32),
    SEX                  VARCHAR2(8),
    PERSON_TYPE          VARCHAR2(8),
    MOBILE               VARCHAR2(256),
    DEP_CODE             VARCHAR2(64),
    DEP_NAME             VARCHAR2(128),
    CREATE_TIME          NUMBER(19),
    N_LAST_UPDATE_TIME   NUMBER(19),
    CONSTRAINT PK_T_PERSON_APP_POWER PRIMARY KEY (ID)
);

-- entity PersonPortrait
CREATE TABLE t_sso_person_portrait (
    ID          VARCHAR2(64) NOT NULL,
    PERSON_ID   VARCHAR2(64),
    PORTRAIT    CLOB,
    UPDATE_TIME NUMBER(19),
    CONSTRAINT PK_T_SSO_PERSON_PORTRAIT PRIMARY KEY (ID)
);

-- entity PersonTerminal
CREATE TABLE t_sso_person_terminal (
    ID        VARCHAR2(64) NOT NULL,
    PERSON_ID VARCHAR2(64),
    IMEI      VARCHAR2(64),
    CONSTRAINT PK_T_SSO_PERSON_TERMINAL PRIMARY KEY (ID)
);

-- entity UserLoginLog
CREATE TABLE t_sso_user_login_log (
    LOG_ID             VARCHAR2(64) NOT NULL,
    USER_CODE          VARCHAR2(32),
    USER_ID            VARCHAR2(64),
    USER_NAME          VARCHAR2(64),
    DEP_ID             VARCHAR2(64),
    DEP_CODE           VARCHAR2(64),
    DEP_NAME           VARCHAR2(128),
    N_LAST_UPDATE_TIME NUMBER(19),
    CONSTRAINT PK_T_SSO_USER_LOGIN_LOG PRIMARY KEY (LOG_ID)
);

-- entity UserBill
CREATE TABLE t_pams_userbill (
    ID            VARCHAR2(512) NOT NULL,
    BILL          VARCHAR2(4000),
    CODE          VARCHAR2(16),
    EFFECTIVEDATE VARCHAR2(64),
    CONSTRAINT PK_T_PAMS_USERBILL PRIMARY KEY (ID)
);

-- entity UserOperateLog
CREATE TABLE t_logms_user_operate_log (
    ID                 VARCHAR2(64) NOT NULL,
    USER_ID            VARCHAR2(64),
    USER_NAME          VARCHAR2(64),
    ORG_CODE           VARCHAR2(64),
    ORG_NAME           VARCHAR2(128),
    TERMINAL_ID        VARCHAR2(64),
    OPERATE_TYPE       NUMBER(10),
    OPERATE_RESULT     NUMBER(10),
    OPERATE_CONDITION  VARCHAR2(512),
    DESCRIPTION        VARCHAR2(2000),
    ERROR_CODE         VARCHAR2(32),
    OPERATE_MODEL_CODE VARCHAR2(64),
    OPERATE_NAME       VARCHAR2(128),
    OPERATE_TIME       VARCHAR2(14),
    REG_ID             VARCHAR2(64),
    CONSTRAINT PK_T_LOGMS_USER_OPERATE_LOG PRIMARY KEY (ID)
);

-- entity RzsjLog
CREATE TABLE t_rzsj_log (
    ID                VARCHAR2(64) NOT NULL,
    REG_ID            VARCHAR2(64),
    USER_ID           VARCHAR2(64),
    USER_NAME         VARCHAR2(64),
    PERSON_ID         VARCHAR2(64),
    DEP_ID            VARCHAR2(64),
    DEP_CODE          VARCHAR2(64),
    DEP_NAME          VARCHAR2(128),
    OPERATE_TIME      VARCHAR2(14),
    TERMINAL_ID       VARCHAR2(64),
    OPERATE_TYPE      VARCHAR2(8),
    OPERATE_RESULT    VARCHAR2(8),
    ERROR_CODE        VARCHAR2(32),
    OPERATE_NAME      VARCHAR2(128),
    OPERATE_CONDITION VARCHAR2(512),
    IMEI              VARCHAR2(64),
    IMSI              VARCHAR2(64),
    HARD_NO           VARCHAR2(64),
    CONSTRAINT PK_T_RZSJ_LOG PRIMARY KEY (ID)
);

-- entity MDPPerson
CREATE TABLE t_mdp_person (
    ID                 VARCHAR2(64) NOT NULL,
    NAME               VARCHAR2(64),
    IDENTIFIER         VARCHAR2(32),
    PASSWORD           VARCHAR2(128),
    MOBILE             VARCHAR2(256),
    MAIL               VARCHAR2(128),
    VERIFY_STATE       VARCHAR2(8),
    DEP_ID             VARCHAR2(64),
    DEP_NAME           VARCHAR2(128),
    PERSON_CONTENT     VARCHAR2(4000),
    PERSON_TYPE        VARCHAR2(8),
    IF_DELETE          VARCHAR2(8),
    DELETE_REASON      VARCHAR2(512),
    CREATE_DATE        DATE,
    N_LAST_UPDATE_TIME NUMBER(19),
    CONSTRAINT PK_T_MDP_PERSON PRIMARY KEY (ID)
);

-- entity MDPAndPolice: read-only union of the police (t_person) and the MDP persons (t_mdp_person)
CREATE VIEW v_mdp_and_police AS
SELECT p.ID, p.NAME, p.CODE, p.IDENTIFIER, p.MOBILE, p.DEP_ID,
       d.NAME AS DEP_NAME, p.PERSON_TYPE, p.FLAG AS IF_DELETE, p.N_LAST_UPDATE_TIME,
       CAST('0' AS VARCHAR2(8)) AS SOURCE
  FROM t_person p LEFT JOIN t_department d ON d.ID = p.DEP_ID
UNION ALL
SELECT m.ID, m.NAME, CAST(NULL AS VARCHAR2(32)) AS CODE, m.IDENTIFIER, m.MOBILE, m.DEP_ID,
       m.DEP_NAME, m.PERSON_TYPE, m.IF_DELETE, m.N_LAST_UPDATE_TIME,
       CAST('1' AS VARCHAR2(8)) AS SOURCE
  FROM t_mdp_person m;

-- Tables of the scms / app / empower / roam entities, and the tables that only native SQL
-- in those packages names. Oracle DDL, column types follow the entity mappings.

-- entity Terminal
CREATE TABLE t_terminal (
    ID            VARCHAR2(64) NOT NULL,
    TERMINAL_BAND VARCHAR2(64),
    TERMINAL_NAME VARCHAR2(64),
    TERMINAL_OS   VARCHAR2(64),
    TERMINAL_TYPE VARCHAR2(64),
    CONSTRAINT PK_T_TERMINAL PRIMARY KEY (ID)
);

-- entity Device
CREATE TABLE t_device (
    ID                      VARCHAR2(64) NOT NULL,
    CARD_ID                 VARCHAR2(64),
    ORIGINAL_CARD_ID        VARCHAR2(64),
    NAME                    VARCHAR2(128),
    TYPE                    VARCHAR2(16),
    STATE                   VARCHAR2(16),
    FLAG                    VARCHAR2(16),
    LOCK_STATE              VARCHAR2(16),
    REVOKEFLAG              VARCHAR2(16),
    USE_TYPE                VARCHAR2(32),
    COMM_TYPE               VARCHAR2(32),
    ALG_TYPE                VARCHAR2(32),
    ICCID                   VARCHAR2(64),
    IMEI                    VARCHAR2(64),
    IMSI                    VARCHAR2(64),
    SN                      VARCHAR2(128),
    SN2                     VARCHAR2(128),
    CERTIFICATE             VARCHAR2(4000),
    CERTIFICATE2            VARCHAR2(4000),
    BINDING_STATE           VARCHAR2(16),
    BINDING_DATE            DATE,
    APPLY_DATE              DATE,
    EXAMINE_DATE            DATE,
    WRITE_CARD_DATE         DATE,
    OPEN_DATE               DATE,
    PAUSE_DATE              DATE,
    REVOCATION_DATE         DATE,
    ENAAS_USER_ID           VARCHAR2(64),
    ENAAS_STATE             VARCHAR2(16),
    ENAAS_DESC              VARCHAR2(256),
    VIDEO_DEVICE_NO         VARCHAR2(64),
    VIDEO_DEVICE_OPEN_STATE VARCHAR2(16),
    PERSON_ID               VARCHAR2(64),
    N_LAST_UPDATE_TIME      NUMBER(19),
    MOBILE_ID               VARCHAR2(64),
    TERMINAL_ID             VARCHAR2(64),
    CONSTRAINT PK_T_DEVICE PRIMARY KEY (ID)
);

-- entity DeviceHistory
CREATE TABLE t_device_history (
    ID        VARCHAR2(64) NOT NULL,
    PERSON_ID VARCHAR2(64),
    MOBILE    VARCHAR2(32),
    TYPE      VARCHAR2(16),
    CONSTRAINT PK_T_DEVICE_HISTORY PRIMARY KEY (ID)
);

-- entity DeviceWorkflow
CREATE TABLE t_device_workflow (
    ID                  VARCHAR2(64) NOT NULL,
    PROCESS_INSTANCE_ID VARCHAR2(64),
    APPLY_USER_ID       VARCHAR2(64),
    TASK_CREATE_USER_ID VARCHAR2(64),
    TASK_CREATE_DATE    DATE,
    OPERATOR_NAME       VARCHAR2(128),
    OPERATOR_DATE       DATE,
    CONSTRAINT PK_T_DEVICE_WORKFLOW PRIMARY KEY (ID)
);

-- entity ApproveRecordBean
CREATE TABLE t_approve_record (
    ID                  VARCHAR2(64) NOT NULL,
    PROCESS_INSTANCE_ID VARCHAR2(64),
    TASK_DEFINITION_ID  VARCHAR2(64),
    APPROVE_DATE        DATE,
    CONSTRAINT PK_T_APPROVE_RECORD PRIMARY KEY (ID)
);

-- entity TerminalLog
CREATE TABLE t_terminal_log (
    ID          VARCHAR2(64) NOT NULL,
    PERSON_ID   VARCHAR2(64),
    TERMINAL_ID VARCHAR2(64),
    OPERATE     VARCHAR2(16),
    STATE       VARCHAR2(16),
    CREATE_DATE DATE,
    CONSTRAINT PK_T_TERMINAL_LOG PRIMARY KEY (ID)
);

-- entity AppInfo (AppRoamInfo reads the same table)
CREATE TABLE t_app (
    APP_ID             VARCHAR2(64) NOT NULL,
    APP_NAME           VARCHAR2(256),
    APP_PACKAGE        VARCHAR2(256),
    APP_VERSION        VARCHAR2(64),
    APP_TYPE_ID        VARCHAR2(64),
    APP_FLAG           VARCHAR2(16),
    APP_STATUS         VARCHAR2(16),
    APP_FRAMEWORK_TYPE VARCHAR2(16),
    LAST_UPDATE_TIME   NUMBER(19),
    CONSTRAINT PK_T_APP PRIMARY KEY (APP_ID)
);

-- entity AppPackage
CREATE TABLE t_app_package (
    APP_PACKAGE_ID   VARCHAR2(64) NOT NULL,
    APP_ID           VARCHAR2(64),
    APP_VERSION      VARCHAR2(64),
    LAST_UPDATE_TIME NUMBER(19),
    CONSTRAINT PK_T_APP_PACKAGE PRIMARY KEY (APP_PACKAGE_ID)
);

-- entity AppType (AppType.apps is keyed by t_app.APP_TYPE_ID)
CREATE TABLE t_app_type (
    APP_TYPE_ID      VARCHAR2(64) NOT NULL,
    APP_TYPE_NAME    VARCHAR2(128),
    LAST_UPDATE_TIME NUMBER(19),
    CONSTRAINT PK_T_APP_TYPE PRIMARY KEY (APP_TYPE_ID)
);

-- entity AppUseArea
CREATE TABLE T_APP_USE_AREA (
    ID      VARCHAR2(64) NOT NULL,
    APP_ID  VARCHAR2(64),
    AREA_ID VARCHAR2(64),
    TYPE    VARCHAR2(32),
    CONSTRAINT PK_T_APP_USE_AREA PRIMARY KEY (ID)
);

-- entity AppUseAreaTmp
CREATE TABLE T_TMP_APP_USE_AREA (
    ID      VARCHAR2(64) NOT NULL,
    APP_ID  VARCHAR2(64),
    AREA_ID VARCHAR2(64),
    TYPE    VARCHAR2(32),
    CONSTRAINT PK_T_TMP_APP_USE_AREA PRIMARY KEY (ID)
);

-- entity RoamTmpAppUseArea
CREATE TABLE T_ROAM_TMP_APP_USE_AREA (
    ID                   VARCHAR2(64) NOT NULL,
    PERSON_ID            VARCHAR2(64),
    REGIONALISM_CODE     VARCHAR2(32),
    APP_ID               VARCHAR2(64),
    APP_REGIONALISM_CODE VARCHAR2(32),
    N_LAST_UPDATE_TIME   NUMBER(19),
    CONSTRAINT PK_T_ROAM_TMP_APP_USE_AREA PRIMARY KEY (ID)
);

-- entity RoamAppUseArea
CREATE TABLE T_ROAM_APP_USE_AREA (
    ID                    VARCHAR2(64) NOT NULL,
    APP_ID                VARCHAR2(64),
    APP_REGIONALISM_CODE  VARCHAR2(32),
    APP_NETWORK_CODE      VARCHAR2(32),
    AREA_ID               VARCHAR2(64),
    AREA_REGIONALISM_CODE VARCHAR2(32),
    TYPE                  VARCHAR2(32),
    CONSTRAINT PK_T_ROAM_APP_USE_AREA PRIMARY KEY (ID)
);

-- entity RoamPerson
CREATE TABLE t_roam_person (
    ID                 VARCHAR2(64) NOT NULL,
    PERSON_ID          VARCHAR2(64),
    REGIONALISM_CODE   VARCHAR2(32),
    CODE               VARCHAR2(64),
    NAME               VARCHAR2(128),
    IDENTIFIER         VARCHAR2(64),
    SEX                VARCHAR2(16),
    MOBILE             VARCHAR2(128),
    PERSON_TYPE        VARCHAR2(32),
    POLICE             VARCHAR2(32),
    POSITION           VARCHAR2(128),
    DEP_ID             VARCHAR2(64),
    DEP_CODE           VARCHAR2(64),
    DEP_NAME           VARCHAR2(256),
    CREATE_TIME        NUMBER(19),
    N_LAST_UPDATE_TIME NUMBER(19),
    CONSTRAINT PK_T_ROAM_PERSON PRIMARY KEY (ID)
);

-- entity AppResource
CREATE TABLE T_APP_RESOURCE (
    ID                        VARCHAR2(64) NOT NULL,
    APP_ID                    VARCHAR2(64),
    APP_REGIONALISM_CODE      VARCHAR2(32),
    RESOURCE_ID               VARCHAR2(64),
    RESOURCE_REGIONALISM_CODE VARCHAR2(32),
    STATUS                    NUMBER(10),
    CREATE_TIME               NUMBER(19),
    LAST_UPDATE_TIME          NUMBER(19),
    CONSTRAINT PK_T_APP_RESOURCE PRIMARY KEY (ID)
);

-- entity PersonCredential
CREATE TABLE T_ROAM_PERSON_CREDENTIAL (
    TOKEN_ID         VARCHAR2(64) NOT NULL,
    CRED_TYPE        VARCHAR2(16),
    REGIONALISM_CODE VARCHAR2(32),
    PERSON_ID        VARCHAR2(64),
    START_TIME       NUMBER(19),
    END_TIME         NUMBER(19),
    CONSTRAINT PK_T_ROAM_PERSON_CREDENTIAL PRIMARY KEY (TOKEN_ID)
);

-- entity AppCredential
CREATE TABLE T_ROAM_APP_CREDENTIAL (
    TOKEN_ID             VARCHAR2(64) NOT NULL,
    CRED_TYPE            VARCHAR2(16),
    REGIONALISM_CODE     VARCHAR2(32),
    APP_ID               VARCHAR2(64),
    APP_REGIONALISM_CODE VARCHAR2(32),
    START_TIME           NUMBER(19),
    END_TIME             NUMBER(19),
    CONSTRAINT PK_T_ROAM_APP_CREDENTIAL PRIMARY KEY (TOKEN_ID)
);

-- no entity: unpublished (temporarily granted) apps, read by EmpowerDaoImpl
CREATE TABLE t_tmp_app (
    APP_ID         VARCHAR2(64) NOT NULL,
    APP_PACKAGE    VARCHAR2(256),
    APP_VERSION    VARCHAR2(64),
    APP_TYPE_ID    VARCHAR2(64),
    APP_FLAG       VARCHAR2(16),
    PUBLISH_STATUS VARCHAR2(16),
    APPLY_STATUS   VARCHAR2(16),
    CONSTRAINT PK_T_TMP_APP PRIMARY KEY (APP_ID)
);

-- no entity: app platform departments, read by EmpowerDaoImpl.querySupDepartMent
CREATE TABLE t_mam_department (
    N_ID          NUMBER(19) NOT NULL,
    N_PARENT_ID   NUMBER(19),
    N_DELETE_FLAG NUMBER(10),
    CONSTRAINT PK_T_MAM_DEPARTMENT PRIMARY KEY (N_ID)
);

-- no entity: app platform persons, read by EmpowerDaoImpl.querySupDepartMent
CREATE TABLE t_mam_person (
    N_ID          NUMBER(19) NOT NULL,
    DEP_ID        VARCHAR2(64),
    N_DELETE_FLAG NUMBER(10),
    CONSTRAINT PK_T_MAM_PERSON PRIMARY KEY (N_ID)
);
