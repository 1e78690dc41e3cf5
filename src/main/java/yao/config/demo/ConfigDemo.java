/*
 * Shows the read, stage, commit and read cycle of a Config loaded from a classpath XML file and
 * obtained through SCM.
 */
package yao.config.demo;

import yao.config.Config;
import yao.config.Setting;
import yao.config.exception.ConfigException;
import yao.config.exception.ConfigPathException;
import yao.config.tool.SCM;

public class ConfigDemo {
    public static void main(String[] args) throws ConfigException,
            ConfigPathException, InterruptedException {

        Setting setting = new Setting();
        setting.setValidating(false);
        setting.setNodelink("->");
        // With this flag, a file that cannot be written does not make commit fail, and the values
        // still reach memory.
        setting.setIgnoreErrorInCommit(true);
        Config cf = new Config("classpath:yao/config/demo/config.xml", setting);

        // 取SCM的Config经行示例
        SCM.init("classpath:yao/config/demo/config.xml", setting);
        // SCM builds its Config only on the first init, so cf now refers to the shared instance
        // instead of the one created above.
        cf = SCM.getConfig();

        // 第1次读值：
        System.out.println("### 第1次输出值");
        System.out.println(cf.getString("ym->desc"));
        System.out.println(cf.getString("tw->desc"));
        System.out.println(cf.getString("小ym->desc"));
        System.out.println();

        // 设置值_1
        System.out.println("### 设置新值");
        // setValue only stages the change, so getInteger still returns the committed value and
        // each age goes up by one per run.
        cf.setValue("ym->age", cf.getInteger("ym->age") + 1);

        cf.setValue("tw->age", cf.getInteger("tw->age") + 1);

        cf.setValue(
                "ym->desc",
                "${ym->name}：${ym->sex},${ym->age}岁,我的爱人是${ym->wife->name},我有个孩子叫${ym->son->name},我的"
                        + "blog是${ym->blog}, 新修改！");
        cf.setValue("小ym->age", cf.getInteger("小ym->age") + 1);

        System.out.println();
        // The same three values print again because staged changes stay invisible until commit.
        System.out.println("### 第2次输出值，此时值还没有变化，是因为没有提交");
        // 第2次读值：
        System.out.println(cf.getString("ym->desc"));
        System.out.println(cf.getString("tw->desc"));
        System.out.println(cf.getString("小ym->desc"));
        System.out.println();

        // 提交：
        try {
            System.out.print("### 提交保存，保存到文件，保存成功后同步到内存...");
            // Writes the staged values to the XML files first and only then into memory.
            cf.commit();
            System.out.println("保存成功！");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("保存没成功！");
        }
        
        System.out.println();
        System.out.println("### 第3次输出值，这时输出的是设置的新值");
        System.out.println(cf.getString("ym->desc"));
        System.out.println(cf.getString("tw->desc"));
        System.out.println(cf.getString("小ym->desc"));
        System.out.println(cf.getString("tw->abc->efg"));
    }
}
