package kd.imc.bdm.file.fpy.model.pdf.fedi;

/**
 * 右侧竖线位置
 */
public class RightLinePosition {
}
