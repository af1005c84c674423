-- 第二个地区（广东省，440000000000）实例的设置数据，由 -Ddb.data=file:stubs/data/region-b.sql 指定：
-- 先载入本地区的 data.sql（H2 的 RUNSCRIPT），再把本地行政区划代码改成第二个地区的代码。
RUNSCRIPT FROM 'classpath:db/data.sql' CHARSET 'UTF-8';
UPDATE T_SYMS_SYSTEMCONFIGPB SET CONFIG_VALUE = '440000000000' WHERE ID = 'regionalismCode';
